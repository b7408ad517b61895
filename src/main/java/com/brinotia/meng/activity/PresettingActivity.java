/*
 * Sets up the child's profile: name, gender toggle, birthday from a date picker, and an option to
 * preload proposed courses. onCreate makes sure Constant.LOGIN_USER exists, creating a guest with
 * a time-based id if needed. startApp copies the form into that user. Offline, it saves the user
 * locally and posts message 1. Online, it registers the user through LauncherClient and, on error
 * code 0, saves and adopts the server's user. Message 1 either runs proposeCourse, which always
 * ends by posting 2, or posts 2 directly. Message 2 opens MainTabActivity and finishes this
 * screen, and message 101 alerts the pending text.
 */
package com.brinotia.meng.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.utils.NetworkUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.db.dao.CourseDao;
import com.brinotia.meng.http.LauncherClient;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.model.User;
import com.brinotia.meng.util.Constant;
import com.brinotia.meng.util.MengUtils;
import com.brinotia.meng.util.XmlUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class PresettingActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

	private SettingDao settingDao = new SettingDao(this);

	private DatePickerDialog setupDateDialog;

	/**
	 * Created in setupBirthday and reused by onDateSet, which depends on the picker having been
	 * opened through setupBirthday first.
	 */
	private Calendar calendar;

	private ProgressDialog dialog;

	/**
	 * Set by the registration callbacks just before message 101 is sent. The handler shows it with
	 * alert.
	 */
	private String message;

	public Handler hd = new Handler() {

		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// user saved, optionally load proposed courses
			case 1: {
				// The checkbox is read when message 1 is handled, not when startApp was pressed.
				CheckBox cbProposal = (CheckBox) findViewById(R.id.cb_propose_course);
				if (cbProposal.isChecked()) {
					proposeCourse();
				} else {
					hd.sendEmptyMessage(2);
				}
				break;
			}
			// open the main tabs
			case 2: {
				Intent intent = new Intent(PresettingActivity.this, MainTabActivity.class);
				// CLEAR_TOP removes activities above an existing MainTabActivity in the task.
				// Finishing this screen keeps it out of the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				PresettingActivity.this.finish();
				break;
			}
			// show the pending error message
			case 101: {
				alert(message);
				break;
			}
			}
		}

		;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps an existing user, such as one set by LoginActivity, and creates a guest only when
		// none is set.
		if (Constant.LOGIN_USER == null) {
			Constant.LOGIN_USER = new User();
			// The suffix is the current time in milliseconds, so guest ids made at different
			// moments differ.
			Constant.LOGIN_USER.setUserId("guest_" + new Date().getTime());
		}

		Button btnBirthday = (Button) findViewById(R.id.btn_birth);
		// The button text is the form's only record of the birthday. startApp parses it back with
		// the same DISPLAY_FORMAT.
		btnBirthday.setText(Constant.DISPLAY_FORMAT.format(new Date()));
	}

	@Override
	public int getLayoutId() {
		return R.layout.pre_setting;
	}

	@Override
	public String getTitleString() {
		return "宝宝设置";
	}

	public void setupGender(View view) {
		ToggleButton tbGender = (ToggleButton) view;
		TextView tvMale = (TextView) findViewById(R.id.tv_male);
		TextView tvFemale = (TextView) findViewById(R.id.tv_female);
		if (tbGender.isChecked()) {
			tvMale.setVisibility(View.INVISIBLE);
			tvFemale.setVisibility(View.VISIBLE);
		} else {
			tvMale.setVisibility(View.VISIBLE);
			tvFemale.setVisibility(View.INVISIBLE);
		}
	}

	public void startApp(View view) {
		EditText etBabyName = (EditText) findViewById(R.id.et_baby_name);
		String strBabyName = etBabyName.getText().toString();
		// An empty name falls back to a fixed default name.
		if ("".equals(strBabyName)) {
			strBabyName = "游客";
		}

		ToggleButton tbGender = (ToggleButton) findViewById(R.id.tb_gender);
		Button btnBirth = (Button) findViewById(R.id.btn_birth);
		String strBirth = (String) btnBirth.getText();
		Date birthDay = new Date();
		try {
			// If parsing fails, the exception is ignored and birthDay keeps the current date set
			// just above.
			birthDay = Constant.DISPLAY_FORMAT.parse(strBirth);
		} catch (ParseException e) {
		}

		Constant.LOGIN_USER.setName(strBabyName);
		Constant.LOGIN_USER.setBirthDay(birthDay);
		// A checked toggle stores 1, which HomeActivity shows as a girl. Unchecked stores 2.
		if (tbGender.isChecked()) {
			Constant.LOGIN_USER.setGender(1);
		} else {
			Constant.LOGIN_USER.setGender(2);
		}

		// The offline path saves only locally. No dialog is open, so the handler's dismiss does
		// nothing.
		if (!NetworkUtils.isNetworkConnected(this)) {
			settingDao = new SettingDao(this);
			settingDao.saveSetting("login_user", "" + Constant.LOGIN_USER.toString());
			hd.sendEmptyMessage(1);
		} else {
			LauncherClient client = new LauncherClient();
			dialog = ProgressDialog.show(this, "", "系统初始化...", true);
			dialog.setCancelable(true);
			client.registerOrUpdate(Constant.LOGIN_USER, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
					message = "注册失败，请稍后重试.";
					hd.sendEmptyMessage(101);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseBody) {
					Log.i("Alex", responseBody);
					User user = XmlUtils.readUserXml(responseBody);
					if (user != null) {
						if (user.getErrorCode() == 0) {
							settingDao = new SettingDao(PresettingActivity.this);
							settingDao.saveSetting("login_user", "" + user.toString());
							// The server's user replaces the local one, so any fields the server
							// fills in take effect from here on.
							Constant.LOGIN_USER = user;
							hd.sendEmptyMessage(1);
						} else {
							message = user.getMessage();
							hd.sendEmptyMessage(101);
						}
					} else {
						message = "注册失败，请稍后重试.";
						hd.sendEmptyMessage(101);
					}
				}
			});
		}
	}

	public void setupBirthday(View view) {
		// The picker opens on today's date, whatever birthday is already set.
		calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		setupDateDialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		setupDateDialog.setTitle(R.string.brith_day_setting);
		setupDateDialog.show();
		// The dismiss listener also fires on cancel. The button then shows the birthday LOGIN_USER
		// holds after the dialog closes, or today if there is none.
		setupDateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				Button btnBirthday = (Button) findViewById(R.id.btn_birth);
				btnBirthday.setText(Constant.DISPLAY_FORMAT.format(Constant.LOGIN_USER.getBirthDay() == null ? new Date()
						: Constant.LOGIN_USER.getBirthDay()));
			}
		});
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months start at 0, like Calendar.MONTH, so March arrives as 2 and is stored
		// unchanged.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		Date birthDaySelected = calendar.getTime();
		// The picked date goes to MengUtils.initBirthday. The button text is updated afterwards by
		// the dismiss listener in setupBirthday, not here.
		MengUtils.initBirthday(birthDaySelected);
		Log.e("Mengmeng", "Selected Date is:" + Constant.FORMAT.format(birthDaySelected));
	}

	public void proposeCourse() {
		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接...", Toast.LENGTH_LONG).show();
			// Offline, setup still moves on to the main tabs through message 2.
			hd.sendEmptyMessage(2);
		} else {
			dialog = ProgressDialog.show(this, "", "自动加载推荐课程中...", true);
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
						// Like the home tab's loader, each parsed course is upserted through
						// CourseDao. A null or empty result saves nothing.
						List<Course> newCourses = XmlUtils.readCourseListXml(is);
						if (newCourses != null && newCourses.size() > 0) {
							CourseDao dao = new CourseDao(PresettingActivity.this);
							for (Course c : newCourses) {
								dao.saveOrUpdate(c);
							}
						}
						is.close();
					} catch (MalformedURLException e) {
						Log.e(StudyActivity.class.getName(), e.getMessage() + "");
					} catch (IOException e) {
						Log.e(StudyActivity.class.getName(), e.getMessage() + "");
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
					}
					// Sent after the try and finally blocks, so message 2 follows success and both
					// exception paths alike. Setup always ends on the main tabs, and the handler
					// closes the dialog.
					PresettingActivity.this.hd.sendEmptyMessage(2);
				}
			};
			t.start();
		}
	}

}
