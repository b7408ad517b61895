/*
 * Shows a course of word lessons. Each lesson is an image plus the word: Chinese text gets one
 * tile per character with its spelling, and other text gets a single block. Navigation wraps
 * around inside a course of more than one lesson, and only a single-lesson course moves to a
 * neighbouring course id from OnlineCourseListActivity. The inherited isWaitting flag and the
 * MediaUtils playing state together decide whether a tap stops audio or plays it again.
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
import cn.quavotia.utils.MediaUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.util.VM;
import com.ta.utdid2.android.utils.StringUtils;

public class StudyWordActivity extends BaseStudyActivity {

	@Override
	public void showLesson() {
		if (data != null && data.size() > 0) {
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
			showImage();
			this.playSound();
		}
	}

	@Override
	public void showWrite(View view) {
		// Playback that is running or pending is stopped before the player view is refreshed and
		// the base write view runs.
		if (MediaUtils.isPlaying()) {
			MediaUtils.stop(); // 停止播放状态
		} else if (isWaitting) {
			isWaitting = false;
			MediaUtils.stop(); // 停止播放状态
		}
		showPlayer();
		super.showWrite(view);
	}

	@Override
	public void showCurrent(View view) {
		// With several lessons a tap toggles audio: it stops playback or a pending wait, and
		// otherwise plays the sound again. A single-lesson course uses the base behaviour.
		if (data.size() > 1) {
			if (MediaUtils.isPlaying()) {
				isWaitting = false;
				MediaUtils.stop(); // 停止播放状态
			} else if (isWaitting) {
				MediaUtils.stop(); // 停止播放状态
				isWaitting = false;
			} else {
				playSound();
			}
			showImage();
			showPlayer();
		} else {
			super.showCurrent(view);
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
				R.layout.course_word_layout, null);
		llContent.addView(llCourse, params);
	}

	// 显示字例
	protected void showLessonName(String text, String spell) {
		LinearLayout llLessonName = (LinearLayout) findViewById(R.id.ll_lesson_name);
		if (llLessonName != null) {
			llLessonName.removeAllViews();
			// These defaults hold the whole text and spelling as one entry each, and the
			// non-Chinese branch uses them as they are.
			String[] spells = { spell };
			String[] texts = { text };
			// For Chinese text the spelling is split on spaces and paired with characters by
			// position. For example, two characters with spell "a b" give tiles (first char, a)
			// and (second char, b). A missing or empty spelling hides that tile's spelling line.
			if (this.isContainChinese(text)) {
				if (null != spell)
					spells = spell.split(" ");
				if (null != text)
					texts = new String[text.length()];

				for (int i = 0; i < texts.length; i++) {
					// Each tile takes one UTF-16 char of the text.
					texts[i] = text.substring(i, i + 1);
					LinearLayout llCourse = (LinearLayout) View.inflate(this,
							R.layout.item_word_big, null);
					TextView tvName = (TextView) llCourse
							.findViewById(R.id.show_lesson_name);
					tvName.setTypeface(VM.FONT_KAITI);
					tvName.setText(texts[i]);
					TextView tvSpell = (TextView) llCourse
							.findViewById(R.id.show_lesson_desc);
					// Visibility and text are set in both branches, so each tile's spelling line
					// matches its own entry.
					if (i < spells.length
							&& !StringUtils.isEmpty(spells[i])) {
						tvSpell.setVisibility(View.VISIBLE);
						tvSpell.setText(spells[i]);
					} else {
						tvSpell.setVisibility(View.GONE);
						tvSpell.setText(null);
					}
					llLessonName.addView(llCourse);
				}
			} else {
				LinearLayout llCourse;
				// Course types below 10 use the big English layout; others use the small one.
				if (course.getType() < 10)
					llCourse = (LinearLayout) View.inflate(this,
							R.layout.item_english_text_big, null);
				else
					llCourse = (LinearLayout) View.inflate(this,
							R.layout.item_english_text_small, null);
				TextView tvName = (TextView) llCourse
						.findViewById(R.id.show_lesson_name);
				tvName.setText(text);
				TextView tvDesc = (TextView) llCourse
						.findViewById(R.id.show_lesson_desc);
				tvDesc.setText(spell);
				llLessonName.addView(llCourse);
			}
		}
	}

	@Override
	public void showNext(View view) {
		index++;
		if (index >= data.size()) {
			// Wraps within the lesson: with 4 lessons, index 4 becomes 0.
			if (data.size() > 1) { // 课内循环
				index = 0;
			} else { // 跳转到下一课
				int cid = OnlineCourseListActivity.getNextCourseId(courseId);
				// With no next course, index stays past the end and showLesson clamps it to the
				// last lesson.
				if (cid > 0) {
					index = 0;
					courseId = cid;
					super.initCourse(courseId);
				}
			}
		}
		this.showLesson();
		// Cleared after the move, so showCurrent does not treat the new lesson as waiting.
		isWaitting = false;
	}

	@Override
	public void showPrevious(View view) {
		index--;
		if (index < 0) {
			if (data.size() > 1) { // 课内循环
				// Wraps backwards: index -1 becomes the last lesson.
				index = data.size() - 1;
			} else { // 跳转到上一课
				int cid = OnlineCourseListActivity.getPreviousCourseId(courseId);
				if (cid > 0) {
					// A neighbouring course always starts at its first lesson, even when moving
					// backwards.
					index = 0;
					courseId = cid;
					super.initCourse(courseId);
				}
			}
		}
		this.showLesson();
		isWaitting = false;
	}

}
