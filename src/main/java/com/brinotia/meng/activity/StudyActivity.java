/*
 * Lists the courses saved on the device, filtered by a set of type codes toggled by four buttons.
 * The filter lives in typeList; onCreate restores it from the type_filter setting, and every
 * getCourse call writes it back as a comma-separated string before querying CourseDao. Handler
 * message 99 reloads the list and switches between the list and an add-course button; onResume,
 * item clicks and each toggle post it. Tapping a course opens ShowLessonActivity with its id, and
 * the add button opens WebCourseActivity.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.db.dao.SettingDao;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.WebCourseListAdapter;
import com.brinotia.meng.db.dao.CourseDao;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class StudyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private List<Course> data;
	private WebCourseListAdapter adapter;
	private CourseDao dao;
	protected ProgressDialog dialog;
	private Button btnAddCourse;
	private LinearLayout llShowCourse;
	private SettingDao settingDao;

	/**
	 * Selected type codes: 1 word, 2 English, 3 poem, 4 song, matching the four toggles; an empty
	 * list is passed to the query as it is.
	 */
	List<Integer> typeList = new ArrayList<Integer>();

	public Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case 99:
				// data is cleared and refilled in place rather than replaced, keeping the same
				// list object that was passed to the adapter in onCreate.
				if(data==null){
					data = new ArrayList<Course>();
				}
				data.clear();
				data.addAll(getCourse());
				if(data.size()>0){
					llShowCourse.setVisibility(View.VISIBLE);
					btnAddCourse.setVisibility(View.GONE);
				}else{
					llShowCourse.setVisibility(View.GONE);
					btnAddCourse.setVisibility(View.VISIBLE);	
				}
				Log.d("CourseLog", "refresh data size=" + data.size());
				adapter.notifyDataSetChanged();
				break;
			case 1:
				// 去播放界面
				Intent intent = new Intent(StudyActivity.this,
						ShowLessonActivity.class);
				Constant.playList = data;
				StudyActivity.this.startActivity(intent);
				break;
			// 下載失敗
			case 101:
				Toast.makeText(StudyActivity.this, "下载失败...", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.tab_course;
	}

	@Override
	public String getTitleString() {
		return this.getResources().getString(R.string.icon_study);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dao = new CourseDao(this);
		settingDao = new SettingDao(this);
		ListView lvLesson = (ListView) findViewById(R.id.course_list);

		// Must run before getCourse, because getCourse saves typeList, and saving it while still
		// empty would overwrite the stored filter.
		initFilterButton();

		data = getCourse();
		if (data != null) {
			Log.d("CourseLog", "find data from database amount=" + data.size());
		}
		adapter = new WebCourseListAdapter(this, data, null);
		lvLesson.setAdapter(adapter);
		lvLesson.setOnItemClickListener(this);
		btnAddCourse  = (Button) findViewById(R.id.btn_add_course);
		llShowCourse = (LinearLayout) findViewById(R.id.ll_show_course);
		if(data.size()>0){
			llShowCourse.setVisibility(View.VISIBLE);
			btnAddCourse.setVisibility(View.GONE);
		}else{
			llShowCourse.setVisibility(View.GONE);
			btnAddCourse.setVisibility(View.VISIBLE);	
		}
	}

	/**
	 * Types [1, 3] are saved as "1,3," and an empty list is saved as "".
	 */
	public List<Course> getCourse() {
		// 保存当前选项到配置文件
		String strTypes = "";
		for (int type : typeList) {
			strTypes += type + ",";
		}
		settingDao.saveSetting("type_filter", strTypes);
		return dao.queryCourse(null, typeList);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-show the latest records
		hd.sendEmptyMessage(99);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 显示课程
		Course course = data.get(position);
		Constant.playList = data;
		Intent intent = new Intent(this, ShowLessonActivity.class);
		intent.putExtra("course_id", course.getId());
		this.startActivity(intent);
		// 更新课程的播放日期
		dao.studyCourse(course.getId());
		hd.sendEmptyMessage(99);
	}

	public void initFilterButton() {
		// A missing or empty setting leaves typeList empty and the toggles as the layout sets
		// them.
		String strType = settingDao.getValue("type_filter");
		if (strType == null || "".equals(strType)) {
			return;
		}
		typeList.clear();
		// "1,3," splits into "1" and "3", since split drops trailing empty strings. A part that
		// fails to parse ends the loop, keeping the codes read before it.
		String[] strTypes = strType.split(",");
		if (strTypes != null && strTypes.length > 0) {
			try {
				for (String strT : strTypes) {
					typeList.add(Integer.parseInt(strT));
				}
			} catch (Exception e) {
			}
		}

		// Toggles are only switched on here, never off.
		ToggleButton tbWord = (ToggleButton) findViewById(R.id.tbWord);
		if (typeList.contains(1)) {
			tbWord.setChecked(true);
		}
		ToggleButton tbEnglish = (ToggleButton) findViewById(R.id.tbEnglish);
		if (typeList.contains(2)) {
			tbEnglish.setChecked(true);
		}
		ToggleButton tbPoem = (ToggleButton) findViewById(R.id.tbPoem);
		if (typeList.contains(3)) {
			tbPoem.setChecked(true);
		}

		ToggleButton tbSong = (ToggleButton) findViewById(R.id.tbSong);
		if (typeList.contains(4)) {
			tbSong.setChecked(true);
		}
	}

	public void clickWord(View view) {
		ToggleButton tbButton = (ToggleButton) view;
		if (tbButton.isChecked()) {
			typeList.add(1);
		} else {
			// Passing an Integer removes the value 1 itself; a plain int would remove by position.
			typeList.remove(Integer.valueOf(1));
		}
		hd.sendEmptyMessage(99);
	}

	public void clickEnglish(View view) {
		ToggleButton tbButton = (ToggleButton) view;
		if (tbButton.isChecked()) {
			typeList.add(2);
		} else {
			typeList.remove(Integer.valueOf(2));
		}
		hd.sendEmptyMessage(99);
	}

	public void clickPoem(View view) {
		ToggleButton tbButton = (ToggleButton) view;
		if (tbButton.isChecked()) {
			typeList.add(3);
		} else {
			typeList.remove(Integer.valueOf(3));
		}
		hd.sendEmptyMessage(99);
	}

	/**
	 * Same pattern as clickWord, for type code 4.
	 */
	public void clickMusic(View view) {
		ToggleButton tbButton = (ToggleButton) view;
		if (tbButton.isChecked()) {
			typeList.add(4);
		} else {
			typeList.remove(Integer.valueOf(4));
		}
		hd.sendEmptyMessage(99);
	}
	
	public void addCourse(View view) {
		// 去在线课程界面
		Intent intent = new Intent(this,
				WebCourseActivity.class);
		// The list is refreshed by onResume when the user comes back.
		this.startActivity(intent);
	}
}
