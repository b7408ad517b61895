/*
 * Lists the feedback this device has sent. onActivityCreated binds an adapter to the fragment's
 * own list `data` and then calls refresh. refresh requests the feedback list from the common API,
 * keyed by the device's unique id, and parses the JSON reply into Feedback objects. It then
 * replaces the contents of `data` in place and tells the adapter to redraw. Item clicks and failed
 * requests do nothing.
 */
package com.brinotia.meng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.quavotia.data.Config;
import cn.quavotia.data.Constant;
import cn.quavotia.fragment.BaseFragment;
import cn.quavotia.listener.DefaultListener;
import cn.quavotia.model.Feedback;
import cn.quavotia.op.QuavotiaQuery;
import cn.quavotia.utils.UniqueIDUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.FeedbackItemAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyFeedbackFragment extends BaseFragment implements OnItemClickListener {
	private FeedbackItemAdapter adapter;
	/**
	 * Only changed in place with clear and addAll, so the adapter, which was given this same list,
	 * sees every update.
	 */
	private List<Feedback> data = new ArrayList<Feedback>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_feedback_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ListView lvFeedbacks = (ListView) getView().findViewById(R.id.lv_feedback_list);
		lvFeedbacks.setOnItemClickListener(this);
		adapter = new FeedbackItemAdapter(getActivity(), data);
		lvFeedbacks.setAdapter(adapter);

		// Runs after the adapter is assigned, because the success callback calls
		// adapter.notifyDataSetChanged().
		refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void refresh() {
		String url = Config.getInstance().getCommonApi() + "feedback/list?key="
				+ UniqueIDUtils.getUniqueId(getActivity());
		new QuavotiaQuery(url, new DefaultListener() {
			@Override
			public void onSuccess(String result) {
				try {
					// The JSON is parsed before the list is cleared, so a malformed body throws
					// here and the rows already shown stay.
					List<Feedback> feedbacks = Constant.gson.fromJson(result, new TypeToken<List<Feedback>>() {
					}.getType());
					// The list is cleared before addAll, so a parse result that throws here leaves
					// the list empty, and the catch shows it empty.
					data.clear();
					data.addAll(feedbacks);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailed(Exception e) {
			}
		});
	}
}
