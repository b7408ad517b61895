// Stand-in for the Baidu ad SDK's banner: a plain, empty view that loads no ad. Ad services are
// not rebuilt.
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, String adPlaceId) {
		super(context);
	}

	public static void setAppSid(Context context, String appSid) {
	}

}
