// Stand-in for the WeChat open SDK's API interface: only the member the app calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

	boolean sendReq(PayReq req);

}
