/*
 * Lists courses fetched page by page from the server and lets the user keep or remove them on the
 * device. loadCourseList requests the current page, adding the type when course_type is above 0,
 * on a background thread, appends the parsed courses to webCourses and posts 99. The handler then
 * sets each course's state to 1 if its id is already stored and 0 if not, and hands the list and
 * anyMore to the adapter. A row with id 0 asks for the next page; other rows save the course and
 * open ShowLessonActivity, and onClick toggles storage for the row button.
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
import android.widget.Toast;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.utils.NetworkUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.WebCourseListAdapter;
import com.brinotia.meng.db.dao.CourseDao;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.util.Constant;
import com.brinotia.meng.util.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WebCourseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private WebCourseListAdapter adapter;
	private CourseDao dao;
	protected ProgressDialog dialog;
	/**
	 * Starts at 0 and is raised only by a click on the id-0 row.
	 */
	private int page;
	private int courseType;
	private List<Course> webCourses = new ArrayList<Course>();
	/**
	 * Set to false once a page comes back with no courses; the adapter receives it with the list.
	 */
	private boolean anyMore = true;

	public Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case 99:
				if (webCourses == null){
					webCourses = new ArrayList<Course>();
				}
				if (adapter == null) {
					adapter = new WebCourseListAdapter(WebCourseActivity.this, webCourses, WebCourseActivity.this);
				}
				// States are recomputed from the database on every refresh, so inserts and deletes
				// from onClick show at once.
				List<Integer> existedCourse = dao.getCourseIds();
				for (Course c : webCourses){
					if(existedCourse.contains(c.getId())){
						c.setState(1);
					}else{
						c.setState(0);
					}
				}
				adapter.updateCourse(webCourses, anyMore);
				break;
			case 1:
				// 去播放界面
				Intent intent = new Intent(WebCourseActivity.this, ShowLessonActivity.class);
				Constant.playList.clear();
				WebCourseActivity.this.startActivity(intent);
				break;
			// 下載失敗
			case 101:
				Toast.makeText(WebCourseActivity.this, "下载失败...", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.web_course;
	}

	@Override
	public String getTitleString() {
		return "在线课程";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		courseType = this.getIntent().getIntExtra("course_type", 0);
		dao = new CourseDao(this);
		adapter = new WebCourseListAdapter(this, webCourses, this);
		
		ListView lvLesson = (ListView) findViewById(R.id.course_list);
		lvLesson.setAdapter(adapter);
		lvLesson.setOnItemClickListener(this);
		lvLesson.setVisibility(View.VISIBLE);
		loadCourseList();
	}

	protected void loadCourseList() {
		Log.i("CourseLog", "Start to load coruse list!");

		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接...", Toast.LENGTH_LONG).show();
			return;
		}
		dialog = ProgressDialog.show(this, "", "读取中...", true);
		dialog.setCancelable(true);

		new Thread() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {	
					// With page 2 and type 3 the request is the course list URL followed by
					// ?page=2&type=3.
					String courseUrl = Constant.conf.getCourseListUrl() + "?page="+page;
					if(courseType>0) {
						courseUrl+="&type="+courseType;
					}
					URL url = new URL(courseUrl);
					connection = (HttpURLConnection) url.openConnection();
					// A timeout raises IOException and ends in the failure toast.
					connection.setConnectTimeout(5000); // 设置超时时间
					connection.setReadTimeout(30000);
					connection.setDoInput(true); // 设置输入流，表示从URL中拿数据
					connection.connect();

					InputStream is = connection.getInputStream();
					List<Course> newCourses = XmlUtils.readCourseListXml(is);
					// New pages are appended, so earlier pages stay listed; a null or empty page
					// leaves the list unchanged.
					if(newCourses!=null&&newCourses.size()>0){
						webCourses.addAll(newCourses);
						anyMore = true;
					}else{
						anyMore = false;
					}
					is.close();
					hd.sendEmptyMessage(99);
				} catch (MalformedURLException e) {
					Log.e(StudyActivity.class.getName(), "" + e.getMessage());
					hd.sendEmptyMessage(101);
				} catch (IOException e) {
					Log.e(StudyActivity.class.getName(), "" + e.getMessage());
					hd.sendEmptyMessage(101);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}.start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// id为0的条目表示加载下一页，其余显示课程
		Course course = webCourses.get(position);
		if (course.getId()==0){
			page++;
			loadCourseList();
		}else{
			Log.d("CourseLog", "clicked course:"+course.getId()+", state =" + course.getState());
			// Stores the course row before opening ShowLessonActivity, which downloads the lesson
			// files when the stored state is zero or below.
			dao.saveOrUpdate(course);
			Constant.playList.clear();
			Intent intent = new Intent(this, ShowLessonActivity.class);
			intent.putExtra("course_id", course.getId());
			startActivity(intent);
			hd.sendEmptyMessage(99);
		}	
	}
	
	@Override
	public void onClick(View view) {
		// The button's tag holds its row position in webCourses.
		int position = (Integer) view.getTag();
		Course course = webCourses.get(position);
		// State 0 means the course is not stored yet, so the click saves it; otherwise it removes
		// it.
		if (course.getState()==0){
			dao.insertCourse(course);
		}else{
			dao.deleteCourse(course.getId());
		}
		hd.sendEmptyMessage(99);
	}
}
