/*
 * Interface whose three String constants give an app id, a secret id and a secret key.
 */
package com.brinotia.meng.ai.asr;

public interface AsrConfig {

	public String APP_ID = "YOUR_APP_ID";
	public String APP_SECURT_ID = "YOUR_SECRET_ID";
	public String APP_SECURT_KEY = "YOUR_SECRET_KEY";
	
}
