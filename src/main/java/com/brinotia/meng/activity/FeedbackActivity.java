/*
 * Two-tab feedback screen: a ViewPager holds a form for new feedback on page 0 and the user's past
 * feedback on page 1, and two header tabs follow the current page. In onCreate, initFragmetList
 * and the adapter come first, and initView runs before initViewPager, which needs the pager and
 * the tab views that initView looks up. sendFeedback checks the form, collects device details and
 * saves in the background behind a progress dialog. On success it clears the form, refreshes the
 * history and switches to page 1. Resume and pause are reported to an analytics agent.
 */
package com.brinotia.meng.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quavotia.fragment.BaseFragment;
import cn.quavotia.listener.DefaultListener;
import cn.quavotia.model.Feedback;
import cn.quavotia.utils.QuavotiaUtils;
import cn.quavotia.utils.UniqueIDUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.ViewPagerFragmentAdapter;
import com.brinotia.meng.fragment.FeedbackFragment;
import com.brinotia.meng.fragment.MyFeedbackFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = "FeedbackActivity.TAG";

	public LinearLayout llFeedback;
	public LinearLayout llMyFeedback;

	ViewPager mViewPager;
	ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
	FragmentManager mFragmentManager;
	List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

	private FeedbackFragment feedbackFragment;
	private MyFeedbackFragment myFeedbackFragment;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_feedback);

		// Must follow setContentView, because the title view exists only once the layout is
		// inflated.
		setHeaderText(R.string.title_feedback);

		mFragmentManager = getSupportFragmentManager();

		initFragmetList();
		// The order of the fragment list fixes the page numbers: 0 is the form and 1 is the
		// history, as used by onClick, onPageSelected and the save callback.
		mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(mFragmentManager, mFragmentList);
		initView();
		initViewPager();
		QuavotiaUtils.setStatusBarColor(this, 0xfffa6395);
	}

	public void initViewPager() {
		mViewPager.setOnPageChangeListener(new ViewPagetOnPagerChangedLisenter());
		mViewPager.setAdapter(mViewPagerFragmentAdapter);
		mViewPager.setCurrentItem(0);
		// Highlights the first tab to match page 0 at start.
		updateBottomLinearLayoutSelect(true, false);
	}

	public void initFragmetList() {
		feedbackFragment = new FeedbackFragment();
		mFragmentList.add(feedbackFragment);
		myFeedbackFragment = new MyFeedbackFragment();
		mFragmentList.add(myFeedbackFragment);
	}

	protected void setHeaderText(int title) {
		TextView tvTitle = (TextView) findViewById(R.id.titleTextView);
		tvTitle.setText(getResources().getString(title));
	}

	public void initView() {
		this.mViewPager = (ViewPager) findViewById(R.id.ViewPagerLayout);
		this.llFeedback = (LinearLayout) findViewById(R.id.ll_feeback);
		llFeedback.setOnClickListener(this);
		this.llMyFeedback = (LinearLayout) findViewById(R.id.ll_my_feedback);
		llMyFeedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_feeback:
			this.mViewPager.setCurrentItem(0);
			updateBottomLinearLayoutSelect(true, false);
			break;
		case R.id.ll_my_feedback:
			this.mViewPager.setCurrentItem(1);
			updateBottomLinearLayoutSelect(false, true);
			break;
		default:
			break;
		}

	}

	class ViewPagetOnPagerChangedLisenter implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int scrollState) {
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Built for the two pages; for example, position 1 gives {false, true}, which selects
			// the history tab.
			boolean[] state = new boolean[] { false, false };
			state[position] = true;
			updateBottomLinearLayoutSelect(state[0], state[1]);
		}

	}

	private void updateBottomLinearLayoutSelect(boolean feedbackSelected, boolean myFeedbackSelected) {
		this.llFeedback.setSelected(feedbackSelected);
		this.llMyFeedback.setSelected(myFeedbackSelected);
	}

	public void sendFeedback(View view) {
		final EditText etDescription = (EditText) findViewById(R.id.et_feedback_description);
		String strDescription = etDescription.getText().toString();

		// A description of only whitespace counts as empty; the contact field may be left blank.
		if (strDescription == null || "".equals(strDescription.trim())) {
			Toast.makeText(this, R.string.feedback_error_required, Toast.LENGTH_LONG).show();
			return;
		}

		// Indeterminate dialog; both save callbacks dismiss it.
		dialog = ProgressDialog.show(this, "", getString(R.string.info_loading), true);

		// Both fields are final locals so the anonymous callback can clear them after a successful
		// save.
		final EditText etContact = (EditText) findViewById(R.id.et_feedback_contact);
		String strContact = etContact.getText().toString();

		final Feedback feedback = new Feedback();
		feedback.setDescription(strDescription);
		feedback.setContact(strContact);
		feedback.setChannel(QuavotiaUtils.getChannel(FeedbackActivity.this));
		feedback.setInstallationId(UniqueIDUtils.getUniqueId(FeedbackActivity.this));

		feedback.setDeviceName(Build.MODEL);
		feedback.setVersion(QuavotiaUtils.getVersionName(this));
		// The display's pixel size is sent with the model, version name, channel and installation
		// id.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		feedback.setWidth(displayMetrics.widthPixels);
		feedback.setHeight(displayMetrics.heightPixels);

		feedback.save(new DefaultListener() {
			@Override
			public void onSuccess(String result) {
				etDescription.setText("");
				etContact.setText("");
				dialog.dismiss();
				// Reloads the history so the new entry shows, then switches to its tab.
				myFeedbackFragment.refresh();
				mViewPager.setCurrentItem(1);
				updateBottomLinearLayoutSelect(false, true);
				Toast.makeText(FeedbackActivity.this, R.string.feedback_response_success, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailed(Exception ex) {
				dialog.dismiss();
				// On failure the form keeps its text, so the user can send it again.
				Toast.makeText(FeedbackActivity.this, R.string.feedback_response_failed, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Using the class name as the page name pairs this start event with the end event in
		// onPause.
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	/**
	 * Both handlers only close the screen.
	 */
	public void showBack(View view) {
		finish();
	}
	public void clickLeft(View view) {
		finish();
	}
}
