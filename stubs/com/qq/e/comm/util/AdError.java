// Stand-in for the GDT ad SDK's error value. Ad services are not rebuilt.
package com.qq.e.comm.util;

public class AdError {

	private int errorCode;
	private String errorMsg;

	public AdError(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

}
