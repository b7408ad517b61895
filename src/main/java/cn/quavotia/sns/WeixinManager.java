/*
 * Builds the WeChat open SDK entry point for the app id held here, creating a new one on every
 * call.
 */
package cn.quavotia.sns;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinManager {

	private static final String APP_ID = "YOUR_WEIXIN_APP_ID";

	public static IWXAPI getWXAPI(Context context) {
		return WXAPIFactory.createWXAPI(context, APP_ID);
	}

}
