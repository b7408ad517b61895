// Stand-in for the WeChat open SDK's factory. Billing is not rebuilt: the API it gives opens no
// payment and answers that nothing was paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(PayReq req) {
				Log.i("WXAPI", "payment " + req.prepayId + " for " + appId + " not sent: billing is not rebuilt");
				return false;
			}
		};
	}

}
