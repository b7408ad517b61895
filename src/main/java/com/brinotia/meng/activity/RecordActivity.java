/*
 * Declares a base-activity screen with layout id 0 and a null title.
 */
package com.brinotia.meng.activity;

import cn.quavotia.activity.base.BaseActivity;

public class RecordActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public String getTitleString() {
		return null;
	}

}
