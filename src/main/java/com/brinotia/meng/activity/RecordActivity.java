package com.brinotia.meng.activity;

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
