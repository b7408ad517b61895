/*
 * Shows one lesson of a course at a time: its name, an optional description and a picture, and it
 * plays the lesson's voice file. onCreate reads course_id from the intent and calls showLesson,
 * which loads the course and its lessons through CourseDao. If the course row is missing or its
 * state is zero or below, downloadCourse fetches and unpacks the course zip on a background
 * thread, then posts message 99 so the handler calls showLesson again on the main thread.
 * Navigation either moves index within the lessons or, for course types 3 and 4, switches to a
 * neighbouring course. Audio goes through the shared Config.player, which each play call stops,
 * releases and replaces.
 */
package com.brinotia.meng.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.quavotia.utils.NetworkUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.db.dao.CourseDao;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.model.Lesson;
import com.brinotia.meng.util.Config;
import com.brinotia.meng.util.Constant;
import com.brinotia.meng.util.FileUtils;
import com.brinotia.meng.util.MengUtils;
import com.brinotia.meng.util.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ShowLessonActivity extends BaseADActivity {
	private List<Lesson> data;
	/**
	 * Position in data of the lesson on screen; showLesson clamps it into range, so stepping past
	 * either end stays on the first or last lesson.
	 */
	private int index = 0;
	private int courseId = 0;
	private Course course = null;
	private CourseDao dao;
	protected ProgressDialog dialog;
	/**
	 * Bitmap currently set on the image view, kept so it can be recycled before the next lesson's
	 * picture loads and in onDestroy.
	 */
	private Bitmap image;

	/**
	 * Runs on the main thread for messages posted by the download thread, and dismisses the
	 * progress dialog for any message; 99 means the lessons were stored, so showLesson rereads
	 * them from the database.
	 */
	public Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case 99:
				showLesson();
				break;
			// 下載失敗
			case 101:
				Toast.makeText(ShowLessonActivity.this, "下载失败...", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		courseId = this.getIntent().getIntExtra("course_id", 0);
		// A missing extra gives 0, so the screen closes before the database is opened.
		if (courseId <= 0) {
			this.finish();
			return;
		}
		Log.d(this.getClass().getName(), "course id=" + courseId);
		dao = new CourseDao(this);
		showLesson();
		initBottomAd();
	}

	@Override
	public String getTitleString() {
		return this.getResources().getString(R.string.icon_study);
	}

	@Override
	public int getLayoutId() {
		return R.layout.show_lessons;
	}

	public void showLesson() {
		course = dao.getCourse(courseId);	
		if (course == null) {
			Log.d(this.getClass().getName(), "course is null, downloading....");
			downloadCourse(courseId);
			return;
		} else {
			data = dao.getLesson(courseId);
			// A stored course with state zero or below has no lesson files yet and is fetched
			// first.
			if(course.getState() <=0 ){
				Log.d(this.getClass().getName(), "course is not yet downloaded, downloading....");
				downloadCourse(courseId);
				return;
			} 
			data = dao.getLesson(courseId);
		}
		if (data != null && data.size() > 0) {
			// With 5 lessons, showNext from index 4 gives 5, which becomes 4; showPrevious from 0
			// gives -1, which becomes 0.
			if (index >= data.size())
				index = data.size() - 1;
			if (index < 0)
				index = 0;
			// Marks the course as studied each time a lesson is shown, including on every step.
			dao.studyCourse(course.getId());
			Lesson lesson = data.get(index);
			// The old bitmap is recycled before the next one is loaded, and the catch below clears
			// the view so it does not keep the recycled bitmap.
			if (image != null) {
				image.recycle();
				image = null;
			}
			try {
				TextView tvLessonName = (TextView) findViewById(R.id.show_lesson_name);
				tvLessonName.setText(lesson.getName());
				TextView tvLessonDesc = (TextView) findViewById(R.id.show_lesson_desc);
				if (lesson.getDescription() != null
						&& !"".equals(lesson.getDescription().trim())) {
					tvLessonDesc.setVisibility(View.VISIBLE);
					tvLessonDesc.setText(lesson.getDescription());
				} else {
					tvLessonDesc.setVisibility(View.GONE);
					tvLessonDesc.setText("");
				}
				// loadBitmap can throw IOException, which sends control to the catch; the sound
				// below still plays.
				image = FileUtils.loadBitmap(lesson.getImageName());
				ImageView ivLessonImage = (ImageView) findViewById(R.id.show_lesson_image);
				ivLessonImage.setImageBitmap(image);
			} catch (IOException e) {
				// The previous picture is recycled above, so the view lets go of it.
				((ImageView) findViewById(R.id.show_lesson_image)).setImageBitmap(null);
				Log.d("Mengmeng", "Show lesson error" + e.getMessage());
			}
			playSound();
		}

	}

	/**
	 * Returns without sound if index is out of range, the lesson or its voice file name is null,
	 * or the file is not under Config.LOCAL_PATH.
	 */
	public void playSound() {
		if (data == null || index < 0 || index >= data.size()){
			return;
		}
		Lesson lesson = data.get(index);
		if (lesson == null || lesson.getVoiceFileName() == null) {
			return;
		}

		File file = new File(Config.LOCAL_PATH + lesson.getVoiceFileName());
		if (file.exists()) {
			// Only one Config.player is held, so any playback already running is stopped and
			// released before the new one starts.
			if (Config.player != null) {
				Config.player.stop();
				Config.player.release();
				Config.player = null;
			}
			try {
				Config.player = new MediaPlayer();
				Config.player.setDataSource(Config.LOCAL_PATH
						+ lesson.getVoiceFileName());
				Config.player.prepare();
				Config.player.start();
				
				// 诗歌和儿歌播放完后自动切到下一课程
				if(course.getCourseType()==3||
					course.getCourseType()==4) {
					// When playback ends, showNext moves to the next course, whose showLesson
					// plays again, so these courses run on until getNextCourseId returns 0 or
					// less.
					Config.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					    public void onCompletion(MediaPlayer mp) {					       
							showNext(null);
					    }
					});
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as playSound but for the effect file and with no completion listener; it replaces
	 * any voice playback in progress.
	 */
	public void playEffect() {
		if (data == null || index < 0 || index >= data.size()){
			return;
		}
		Lesson lesson = data.get(index);
		if (lesson == null || lesson.getEffortFileName() == null) {
			return;
		}
		File file = new File(Config.LOCAL_PATH + lesson.getEffortFileName());
		if (file.exists()) {
			if (Config.player != null) {
				Config.player.stop();
				Config.player.release();
				Config.player = null;
			}
			try {
				Config.player = new MediaPlayer();
				Config.player.setDataSource(Config.LOCAL_PATH
						+ lesson.getEffortFileName());
				Config.player.prepare();
				Config.player.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void showPrevious(View view) {
		// Nothing is shown yet while the course downloads.
		if (course == null) {
			return;
		}
		// Types 3 and 4 step between courses through MengUtils; a result of 0 or less leaves
		// everything as it is. Other types step index within the current course.
		if(course.getCourseType()==3||
				course.getCourseType()==4) {
			int cid = MengUtils.getPreviousCourseId(courseId, course.getCourseType());
			if (cid > 0){
				// index is not reset, so showLesson clamps it against the new course's lesson
				// count.
				courseId = cid;
				CourseDao dao = new CourseDao(this);
				course = dao.getCourse(courseId);
				data = dao.getLesson(courseId);
				// showLesson reads the course again and starts a download if its files are not yet
				// stored.
				showLesson();
			}
		} else {
			index--;
			showLesson();
		}
	}

	/**
	 * Takes a View so it can serve as a click handler; the view is not used.
	 */
	public void playEffect(View v) {
		playEffect();
	}

	public void showSound(View view) {
		playSound();
	}

	@Override
	public void onDestroy() {
		// Releasing the shared player stops the audio when the screen goes away, including a
		// pending completion callback for course types 3 and 4.
		if (Config.player != null) {
			Config.player.release();
			Config.player = null;
		}
		if (image != null) {
			image.recycle();
			image = null;
		}
		super.onDestroy();
	}

	public void showNext(View view) {
		// Nothing is shown yet while the course downloads.
		if (course == null) {
			return;
		}
		if(course.getCourseType()==3||
				course.getCourseType()==4) {
			int cid = MengUtils.getNextCourseId(courseId, course.getCourseType());
			if (cid > 0){
				courseId = cid;
				CourseDao dao = new CourseDao(this);
				course = dao.getCourse(courseId);
				data = dao.getLesson(courseId);
				showLesson();
			}
		} else {
			index++;
			showLesson();
		}
	}

	/**
	 * With no network only a toast is shown and nothing is drawn. For course 12 the file fetched
	 * is the data URL followed by 12.zip, written to Config.LOCAL_PATH as 12.zip.
	 */
	protected void downloadCourse(final int courseId) {
		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接...", Toast.LENGTH_LONG).show();
			return;
		}
		dialog = ProgressDialog.show(this, "", "全速下载中...", true);
		// Cancelling the dialog does not stop the download thread.
		dialog.setCancelable(true);
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream is = FileUtils.getStream(Constant.conf.getDataUrl()+courseId+".zip");					
					File file = FileUtils.write2SDFromInput(Config.LOCAL_PATH,
							courseId+".zip", is);					
					is = FileUtils.loadConfig(file);
					// loadConfig reads the course description from the saved zip; null posts 101.
					// The XML is parsed, the zip is unpacked and the lessons are stored, in that
					// order, before 99 is posted.
					if (is != null) {
						// 2、解析XML
						Course cour = XmlUtils.readCourseXml(is);
						// 3、解压缩课程文件
						FileUtils.upZipFile(file, Config.LOCAL_PATH);
						// 4、更新本地课程以及课程中的课件
						dao.updateLesson(courseId, cour.getLessons());
						hd.sendEmptyMessage(99);
					} else {
						hd.sendEmptyMessage(101);
					}
				} catch (IOException e) {
					Log.e(StudyActivity.class.getName(), e.getMessage());
					hd.sendEmptyMessage(101);
				}catch (Exception e) {
					hd.sendEmptyMessage(101);
				}
			}
		}.start();
	}
}
