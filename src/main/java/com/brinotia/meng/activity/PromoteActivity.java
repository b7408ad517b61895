/*
 * Shows promoted apps fetched from the common API. loadPromotes requests promote/list, parses the
 * JSON into the list the adapter already holds and refreshes it; a parse error leaves the old
 * entries in place. Tapping a row opens its target, either a market page (type 1) or a web link,
 * and then reports the click with the promote's id. The adapter's open button starts an installed
 * app by the package name in the view's tag.
 */
package com.brinotia.meng.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.data.Config;
import cn.quavotia.data.Constant;
import cn.quavotia.listener.DefaultListener;
import cn.quavotia.model.Promote;
import cn.quavotia.op.QuavotiaQuery;
import cn.quavotia.utils.HttpUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.PromoteListItemAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PromoteActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * The adapter shares this list, so it is cleared and refilled rather than replaced.
	 */
	private List<Promote> data = new ArrayList<Promote>();
	private PromoteListItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setHeaderText(R.string.title_promote);
		adapter = new PromoteListItemAdapter(this, data, onOpenClick);
		ListView listview = (ListView) findViewById(R.id.list_promote);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
		loadPromotes();
	}

	public void loadPromotes() {
		String url = Config.getInstance().getCommonApi() + "promote/list";
		new QuavotiaQuery(url, new DefaultListener() {
			@Override
			public void onSuccess(String result) {
				try {
					List<Promote> promotes = Constant.gson.fromJson(result, new TypeToken<List<Promote>>() {}.getType());
					data.clear();
					data.addAll(promotes);
					adapter.notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onFailed(Exception ex) {
				// A failed request only shows a toast and leaves the list as it was.
				toast("Error happens while sync the feedback.");
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_promote;
	}

	@Override
	public String getTitleString() {
		return "更多软件";
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Promote promote = data.get(position);
		if (promote.getType() == 1) {// market
			// For type 1 the target is a package name placed in a market details link; for any
			// other type the target is used as a full URI.
			Uri uri = Uri.parse("market://details?id=" + promote.getTarget());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {// browser
			Uri uri = Uri.parse(promote.getTarget());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
		try {
			// The click is reported after the target has been opened; an exception is only
			// printed.
			HttpUtils.httpGet(Config.getInstance().getCommonApi() + "promote/click?id=" + promote.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	View.OnClickListener onOpenClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag must hold the package name as text.
			String packageName = v.getTag().toString();
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
			startActivity(launchIntent);
		}
	};
}
