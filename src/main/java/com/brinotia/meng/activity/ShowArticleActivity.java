/*
 * Shows one web page in the layout's WebView, loading the address passed as the intent's "url"
 * extra. getLayoutId and getTitleString hand BaseActivity the layout and the icon_find title.
 */
package com.brinotia.meng.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.quavotia.activity.base.BaseActivity;

import com.brinotia.meng.R;

/**
 * The article page at extra url.
 */
public class ShowArticleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((WebView) findViewById(R.id.wv_article)).loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_show_article;
	}

	@Override
	public String getTitleString() {
		return getString(R.string.icon_find);
	}

}
