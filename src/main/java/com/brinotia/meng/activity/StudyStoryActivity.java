/*
 * Shows a course of story lessons one at a time, working on the index, data, lesson, course and
 * courseId it inherits from BaseStudyActivity. prepare loads the course and its lessons from
 * courseDao and puts course_story_layout into ll_content. showLesson then clamps index, binds the
 * image, title and text, and plays the sound. Stepping past either end of the list asks
 * OnlineCourseListActivity for a neighbouring course id and reinitialises with it before showing a
 * lesson.
 */
package com.brinotia.meng.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quavotia.component.ImageWare;
import cn.quavotia.utils.LrcUtils;

import com.brinotia.meng.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class StudyStoryActivity extends BaseStudyActivity {

	@Override
	public void showLesson() {
		// A null or empty lesson list shows nothing, and index is left as it is.
		if (data != null && data.size() > 0) {
			// Clamping absorbs overshoot from showNext/showPrevious when there is no neighbouring
			// course: with 3 lessons, index 3 becomes 2 and -1 becomes 0.
			if (index >= data.size()) {
				index = data.size() - 1;
			}
			if (index < 0) {
				index = 0;
			}

			lesson = data.get(index);
			ImageView ivLessonImage = (ImageView) findViewById(R.id.show_lesson_image);
			new ImageWare(ivLessonImage, this, null, lesson.getImage());
			showLessonName(lesson.getName(), lesson.getDescription());
			showLessonContent();
			showImage();
			this.playSound();
		}
	}

	@Override
	protected void prepare() {
		course = courseDao.getCourse(courseId);
		data = courseDao.getLesson(courseId);
		LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
		llContent.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		LinearLayout llCourse = (LinearLayout) View.inflate(this,
				R.layout.course_story_layout, null);
		llContent.addView(llCourse, params);
	}

	// 显示字例
	protected void showLessonName(String text, String spell) {
		TextView tvName = (TextView) findViewById(R.id.show_lesson_name);
		tvName.setText(text);
	}

	// 显示课文内容，优先读取本地歌词文件
	protected void showLessonContent() {
		// A local file named after the lesson id with an .lrc suffix, if present, replaces the
		// lesson's description. A missing file is ignored and the stored description is shown.
		try {
			FileInputStream fis = this
					.openFileInput(lesson.getId() + ".lrc");
			lesson.setDescription(LrcUtils.readLrc(fis));
		} catch (FileNotFoundException e) {
		}
		TextView tvContent = (TextView) findViewById(R.id.show_lesson_content);
		tvContent.setText(lesson.getDescription());
	}

	@Override
	public void showNext(View view) {
		index++;
		if (index >= data.size()) {
			int cid = OnlineCourseListActivity.getNextCourseId(courseId);
			// initCourse runs only for a positive id; otherwise showLesson clamps index back to
			// the last lesson.
			if (cid > 0) {
				courseId = cid;
				super.initCourse(courseId);
			}
		}
		showLesson();
	}

	@Override
	public void showPrevious(View view) {
		index--;
		if (index < 0) {
			int cid = OnlineCourseListActivity.getPreviousCourseId(courseId);
			// Without a previous course, showLesson clamps index back to 0.
			if (cid > 0) {
				courseId = cid;
				super.initCourse(courseId);
			}
		}
		showLesson();
	}

}
