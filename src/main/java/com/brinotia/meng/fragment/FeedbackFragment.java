/*
 * Inflates fragment_feedback as its whole view and does nothing more; passing false keeps the
 * inflater from adding the view to the container, which the fragment manager does itself.
 */
package com.brinotia.meng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.quavotia.fragment.BaseFragment;

import com.brinotia.meng.R;

/**
 * The feedback form; its send button calls FeedbackActivity.sendFeedback.
 */
public class FeedbackFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_feedback, container, false);
	}

}
