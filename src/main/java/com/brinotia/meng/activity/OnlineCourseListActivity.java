/*
 * Lists the courses of one course type. Locally stored courses are shown at once; when the network
 * is up, a background thread fetches that type's courses, stores them and posts
 * MESSAGE_SHOW_COURSE, so the handler rebuilds the list on the main thread. Tapping a course
 * chooses a study screen by the course's type, passes its id and records when it was studied. The
 * static data list and type back getNextCourseId and getPreviousCourseId, so those follow the list
 * built here most recently.
 */
package com.brinotia.meng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.data.Config;
import cn.quavotia.data.Constant;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.model.Course;
import cn.quavotia.model.data.CourseType;
import cn.quavotia.utils.HttpUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.StudyListAdapter;
import com.brinotia.meng.component.PopupSortWindow;
import com.brinotia.meng.util.VM;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineCourseListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private SettingDao settingDao;
	private CourseDao courseDao;
	private CourseType courseType;
	/**
	 * Static so the study screens can step through the same order; showCourse refills it in place,
	 * so the adapter keeps working with the same list.
	 */
	public static List<Course> data;
	private StudyListAdapter adapter;
	private static int type = 0;

	protected ProgressDialog dialog;
	private static final int MESSAGE_SHOW_COURSE_TYPE = 10001;
	private static final int MESSAGE_SHOW_COURSE = 10002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rightButton.setVisibility(View.VISIBLE);
		settingDao = SettingDao.getInstance(getApplicationContext());
		courseDao = CourseDao.getInstance(getApplicationContext());
		// Falls back to type 1 when the intent carries no course_id.
		type = getIntent().getIntExtra("course_id", 1);
		courseType = courseDao.getCourseType(type);
		initCourse();
	}

	public void showCourse() {
		if (data == null) {
			data = new ArrayList<Course>();
		} else {
			data.clear();
		}
		// The order loaded here, from VM.courseSort, is the order that getNextCourseId and
		// getPreviousCourseId walk.
		data.addAll(courseDao.getCourseByType(type, VM.courseSort));
		// The adapter is created on the first call, from initCourse; later calls only notify it.
		if (adapter == null) {
			adapter = new StudyListAdapter(this, data, onFavClick);
		} else {
			adapter.notifyDataSetChanged();
		}
		super.setHeaderText(courseType != null ? courseType.getName() : "");
	}

	private void initCourse() {
		showCourse();
		ListView lvLesson = (ListView) findViewById(R.id.course_list);
		lvLesson.setAdapter(adapter);
		lvLesson.setOnItemClickListener(this);
		// Runs after the stored list is bound, so local courses show while the request is pending.
		queryCourse();
	}

	private void queryCourse() {
		if (HttpUtils.isNetworkConnected(this)) {
			new Thread() {
				public void run() {
					try {
						String url = Config.getInstance().getCourseApi() + "course/type/" + type;
						String courseJson = HttpUtils.httpGet(url);
						List<Course> courses = VM.gson.fromJson(courseJson, new TypeToken<List<Course>>() {}.getType());
						// Each course is written to the database, and the list is then rebuilt
						// from the database through the handler rather than from this parsed list.
						for (Course course : courses) {
							courseDao.saveUnempty(course);
						}
						hd.sendEmptyMessage(MESSAGE_SHOW_COURSE);
					} catch (Exception e) {
						// skip failure
					}
				}
			}.start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Message 99 only redraws the current list and does not reload it from the database.
		hd.sendEmptyMessage(99);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Course course = data.get(position);
		Intent intent = new Intent();
		// Types 3 and 9 open the listen screen, 4 the song screen, 7 and 12 the story screen, 13
		// the paint screen and 17 the fill-colour screen; any other type opens the word screen.
		switch (course.getType()) {
		case 3:
		case 9:
			intent.setClass(this, StudyListenActivity.class);
			break;
		case 4:
			intent.setClass(this, StudySongActivity.class);
			break;
		case 12:
		case 7:
			intent.setClass(this, StudyStoryActivity.class);
			break;
		case 13:
			intent.setClass(this, StudyPaintActivity.class);
			break;
		case 17:
			intent.setClass(this, StudyFillColorActivity.class);
			break;
		default:
			intent.setClass(this, StudyWordActivity.class);
			break;

		}
		intent.putExtra("course_id", course.getId());
		startActivity(intent);
		// Stores the study time formatted with Constant.DB_FORMAT, then redraws the list.
		courseDao.studyCourse(course.getId(), Constant.DB_FORMAT.format(new Date()));
		adapter.notifyDataSetChanged();
	}

	public Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			Log.d("Tester", "received message:" + msg.what);
			// Any message first closes a progress dialog that is still showing.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 99:
				adapter.notifyDataSetChanged();
				Log.d("Tester", "refresh data size=" + data.size());
				break;
			case MESSAGE_SHOW_COURSE:
				showCourse();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void clickRight(View view) {
		PopupSortWindow popWindow = new PopupSortWindow(this);
		popWindow.showPopupWindow(findViewById(R.id.rightButton));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_course_list;
	}

	@Override
	public String getTitleString() {
		return getResources().getString(R.string.icon_study);
	}

	View.OnClickListener onFavClick = new View.OnClickListener() {
		public void onClick(View v) {
			int courseId = Integer.parseInt(v.getTag().toString());
			Course course = courseDao.getCourse(courseId);
			// Toggles the favourite: any positive value is cleared to 0, otherwise it is set to 1.
			// The view's tag must hold the course id as text that parses as an int.
			if (course.getFav() > 0) {
				courseDao.favCourse(courseId, 0);
			} else {
				courseDao.favCourse(courseId, 1);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onClick(View v) {
		// The tag must be an Integer; the chosen type is saved under type_filter. Positive types
		// reload locally and fetch again, while type 0 only rebuilds through the handler.
		type = (Integer) v.getTag();
		settingDao.saveSetting("type_filter", "" + type);
		if (type > 0) {
			showCourse();
			queryCourse();
		} else {
			hd.sendEmptyMessage(MESSAGE_SHOW_COURSE);
		}
	}

	public static int getNextCourseId(int curId) {
		int nextId = 0;
		// Returns 0 when type is 0. Otherwise it scans adjacent pairs: for ids [5, 8, 2], curId 8
		// gives 2, and the last id or an unknown id gives 0.
		if (type != 0) {
			for (int index = 1; index < data.size(); index++) {
				Course course = data.get(index - 1);
				if (course.getId() == curId) {
					return data.get(index).getId();
				}
			}
		}
		return nextId;
	}

	public static int getPreviousCourseId(int curId) {
		int previousId = 0;
		// Works like getNextCourseId in the other direction: for [5, 8, 2], curId 8 gives 5, and
		// the first id or an unknown id gives 0.
		if (type != 0) {
			for (int index = 1; index < data.size(); index++) {
				Course course = data.get(index);
				if (course.getId() == curId) {
					return data.get(index - 1).getId();
				}
			}
		}
		return previousId;
	}
}
