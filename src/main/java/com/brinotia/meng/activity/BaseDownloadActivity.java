/*
 * Base for screens that show a course's lessons, downloading the course first when needed.
 * onCreate reads course_id from the intent, and initCourse either calls prepare and showLesson at
 * once or starts CourseDownloader with hd. hd then updates a progress dialog and, on success,
 * calls the same two methods, which subclasses supply.
 */
package com.brinotia.meng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.model.Course;
import cn.quavotia.model.Lesson;
import cn.quavotia.service.CourseDownloader;
import cn.quavotia.utils.NetworkUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.util.VM;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseDownloadActivity extends BaseADActivity {

	protected int courseId = 0;
	protected Course course;
	protected List<Lesson> data;
	protected Lesson lesson;
	protected ProgressDialog dialog;
	protected CourseDao courseDao;
	protected boolean playerInited = false;
	
	protected abstract void prepare();
	protected abstract void showLesson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initVip();

		courseDao = CourseDao.getInstance(getApplicationContext());
    	// Without a course_id extra the course with id 1 is opened.
    	courseId = getIntent().getIntExtra("course_id", 1);    	
    	initCourse(courseId);
	}
	
	protected void initCourse(int cid){		
		course = courseDao.getCourse(cid);
    	data = courseDao.getLesson(cid);   	
    	playerInited = false;	
		// A course counts as downloaded only when it is stored, has a lesson list and an image,
		// and its state is above 0, which unZipFile sets to 1.
		if (course != null && data != null && course.getImage() != null && course.getState() > 0) {
			// With currentTime strictly between 0 and lastTime the course is fetched again when
			// online: 5 and 8 download again, while 8 and 8, or 0 and 8, show the stored lessons.
			if(course.getCurrentTime() > 0 && course.getCurrentTime() < course.getLastTime()){	
				if(NetworkUtils.isNetworkConnected(getApplicationContext())) {
					if(!isFinishing()){
						dialog = ProgressDialog.show(BaseDownloadActivity.this, "", getString(R.string.info_loading), true); 
 						dialog.setCancelable(true);
					}
					CourseDownloader.start(getApplicationContext(), course, hd);
				} else {
					// 网络未连接，直接显示已有课件
					prepare();
		        	showLesson();
				}
			} else {     //不存在更新，直接显示课件
				prepare();
	        	showLesson();
			}			
		} else {	//未下载		
			// A stored but not downloaded course has its old lessons removed before the download
			// writes new ones.
			if(course != null) {
				courseDao.deleteLesson(this.courseId);
			} else {
				// Not stored yet: the downloader needs only the id.
				course = new Course();
				course.setId(cid);
			}			
    		// The dialog is skipped while finishing, but the download still starts; hd then
    		// returns early on every message.
    		if(!isFinishing()){
				dialog = ProgressDialog.show(BaseDownloadActivity.this, "", getString(R.string.info_loading), true); 
 				dialog.setCancelable(true);
			}
			CourseDownloader.start(getApplicationContext(), course, hd);
		}
	}
	
	@Override
	public void clickRight(View view) {
		showPayment(view);
	}

    /**
     * rightButton comes from the base class; vip users get no payment button, while others can tap
     * it to open PaymentActivity through clickRight.
     */
    private void initVip() {
        if(VM.vip) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True once the first character in U+4E00 to U+9FA5 is found; the pattern is compiled on every
     * call.
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    public void showPayment(View view){
    	Intent intent = new Intent(this, PaymentActivity.class);
    	startActivity(intent);
    }
	
	/**
	 * Built with the activity on the UI thread, so messages sent from the download thread are
	 * handled there. Codes: 2 shows the percent from arg2, 1 dismisses the dialog and shows the
	 * lesson, 3 dismisses it and shows a toast, 99 shows msg.obj as text.
	 */
	public Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A download that ends after the screen has closed shows nothing.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
	        case 2:
	        	if(dialog != null && dialog.isShowing()){
	        		dialog.setMessage(getString(R.string.info_loading) + msg.arg2 + "%");
	        	}
	        	break;
			case 1:	
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				prepare();
				showLesson();
				break;
			case 3:
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
                Toast.makeText(getApplicationContext(), "课程下载失败，请稍后再试。", Toast.LENGTH_LONG).show();
				break;
			case 99:
				Toast.makeText(getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive the window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_lessons;
    }

    @Override
    public String getTitleString(){
        // The title stays empty until a lesson is set.
        return lesson == null ? "" : lesson.getName();
    }
}
