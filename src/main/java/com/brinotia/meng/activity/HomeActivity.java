/*
 * Home tab showing the logged-in child's name, age text, gender icon and height and weight ranges
 * for the age in whole months. It also has buttons that switch tabs or open WebCourseActivity with
 * a course type. refreshBirthday runs in onCreate and again in onResume, so the header follows the
 * current Constant.LOGIN_USER. proposeCourse shows a progress dialog and downloads a course list
 * on a worker thread, upserting each course into CourseDao. The handler then dismisses the dialog
 * and either switches to tab 1 (message 101) or shows a failure toast (message 102).
 */
package com.brinotia.meng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.utils.NetworkUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.db.dao.CourseDao;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.model.GrownStandard;
import com.brinotia.meng.util.Constant;
import com.brinotia.meng.util.MengUtils;
import com.brinotia.meng.util.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HomeActivity extends BaseActivity {
	/**
	 * Shared between proposeCourse, which creates it, and the handler, which dismisses it.
	 */
	protected ProgressDialog dialog;

	public Handler hd = new Handler() {

		public void handleMessage(Message msg) {
			// Every message dismisses the dialog first, so it closes on both success and failure.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// proposed courses loaded, switch to the study tab
			case 101: {
				// Tab 1 is also the target of study(), so a successful load lands on the same tab
				// as the study button.
				MainTabActivity.selectTab(1);
				break;
			}
			// proposed courses failed to load
			case 102: {
				// A long toast reports that loading failed. The user stays on the home tab.
				Toast.makeText(HomeActivity.this, "推荐课程加载失败...", Toast.LENGTH_LONG).show();
				break;
			}
			}
		}

		;
	};

	@Override
	public int getLayoutId() {
		return R.layout.tab_home;
	}

	@Override
	public String getTitleString() {
		return "主页";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshBirthday();
	}

	public void proposeCourse(View view) {
		// Without a network there is no dialog and no thread, only a toast.
		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接...", Toast.LENGTH_LONG).show();
		} else {
			dialog = ProgressDialog.show(this, "", "自动加载推荐课程中...", true);
			// Cancelable lets the user close the dialog. The worker keeps running, and its result
			// message is still handled when it arrives.
			dialog.setCancelable(true);

			Thread t = new Thread() {
				@Override
				public void run() {
					HttpURLConnection connection = null;
					try {
						String courseUrl = Constant.conf.getCourseListUrl() + "?birth=20150126&limit=100";
						URL url = new URL(courseUrl);
						connection = (HttpURLConnection) url.openConnection();
						connection.setConnectTimeout(5000);
						connection.setReadTimeout(30000);
						connection.setDoInput(true);
						connection.connect();
						InputStream is = connection.getInputStream();
						List<Course> newCourses = XmlUtils.readCourseListXml(is);
						// A null or empty list saves nothing but still counts as success, so
						// message 101 is sent.
						if (newCourses != null && newCourses.size() > 0) {
							CourseDao dao = new CourseDao(HomeActivity.this);
							for (Course c : newCourses) {
								dao.saveOrUpdate(c);
							}
						}
						is.close();
						HomeActivity.this.hd.sendEmptyMessage(101);
					} catch (MalformedURLException e) {
						Log.e(StudyActivity.class.getName(), e.getMessage() + "");
						// Both exception types end the same way, by logging and sending message
						// 102.
						HomeActivity.this.hd.sendEmptyMessage(102);
					} catch (IOException e) {
						Log.e(StudyActivity.class.getName(), e.getMessage() + "");
						HomeActivity.this.hd.sendEmptyMessage(102);
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
					}
				}
			};
			t.start();
		}
	}

	public void refreshBirthday() {
		// With no logged-in user nothing is updated, and the views keep whatever the layout gives
		// them.
		if (Constant.LOGIN_USER != null) {
			String babyName = Constant.LOGIN_USER.getName();
			TextView tvBabyName = (TextView) findViewById(R.id.tvBabyName);
			tvBabyName.setText(babyName);
			TextView tvBabyAge = (TextView) findViewById(R.id.tvBabyAge);
			tvBabyAge.setText(MengUtils.getAgeText(Constant.LOGIN_USER.getBirthDay()));
			refreshStandard();
		}
	}

	public void refreshStandard() {
		// Gender 1 means girl. Any other value, including 0 or the 2 that PresettingActivity
		// stores for an unchecked toggle, shows as boy.
		boolean isBoy = true;
		int gender = Constant.LOGIN_USER.getGender();
		if (gender == 1) {
			isBoy = false;
		}

		ImageView ivGender = (ImageView) findViewById(R.id.iv_gender_avatar);
		if (isBoy) {
			ivGender.setImageResource(R.drawable.icon_boy);
		} else {
			ivGender.setImageResource(R.drawable.icon_girl);
		}

		// The standard is looked up by whole months of age and gender. A null result means there
		// is no entry, and the height row is hidden.
		GrownStandard gsHeight = MengUtils.getHeightStandard(
				MengUtils.getWholeMonth(Constant.LOGIN_USER.getBirthDay()), isBoy);
		TextView tvHeight = (TextView) findViewById(R.id.tvHeight);
		if (gsHeight == null) {
			tvHeight.setVisibility(View.GONE);
		} else {
			// For example, if the minimum is 70 and the maximum is 75, the row reads the height
			// label, then 70 - 75, then the centimetre unit.
			tvHeight.setText("身高: " + gsHeight.getMin() + " - " + gsHeight.getMax() + " (厘米)");
		}

		// The same month and gender lookup as height, but against the weight table. The unit shown
		// is kilograms.
		GrownStandard gsWeight = MengUtils.getWeightStandard(
				MengUtils.getWholeMonth(Constant.LOGIN_USER.getBirthDay()), isBoy);
		TextView tvWeight = (TextView) findViewById(R.id.tvWeight);
		if (gsWeight == null) {
			tvWeight.setVisibility(View.GONE);
		} else {
			tvWeight.setText("体重: " + gsWeight.getMin() + " - " + gsWeight.getMax() + " (千克)");
		}
	}

	public void study(View view) {
		MainTabActivity.selectTab(1);
	}

	public void article(View view) {
		// The article list, which FindActivity may be showing, is reached through tab 2.
		MainTabActivity.selectTab(2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes again on every return to the foreground, so profile changes made while another
		// screen was in front appear here.
		refreshBirthday();
	}

	public void showMusic(View v) {
		Intent intent = new Intent(this, WebCourseActivity.class);
		// Each show method differs only in the course_type extra it passes: word 1, English 2,
		// poem 3, music 4.
		intent.putExtra("course_type", 4);
		startActivity(intent);
	}

	public void showWord(View v) {
		Intent intent = new Intent(this, WebCourseActivity.class);
		intent.putExtra("course_type", 1);
		startActivity(intent);
	}

	public void showEnglish(View v) {
		Intent intent = new Intent(this, WebCourseActivity.class);
		intent.putExtra("course_type", 2);
		startActivity(intent);
	}

	public void showPoem(View v) {
		Intent intent = new Intent(this, WebCourseActivity.class);
		intent.putExtra("course_type", 3);
		startActivity(intent);
	}
}
