/*
 * Shows one lesson at a time as a picture with its name and description, plays its sound, and
 * offers a writing dialog. prepare loads the course and its lessons, shows the write button, hides
 * the play-mode button and inflates the word layout; showLesson clamps index and draws the lesson.
 * showCurrent toggles playback through MediaUtils and the inherited isWaitting flag.
 * showWriteFirst opens the PaintDialog and stops any playback before writing begins.
 */
package com.brinotia.meng.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quavotia.component.ImageWare;
import cn.quavotia.component.PaintDialog;
import cn.quavotia.utils.MediaUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.util.VM;
import com.ta.utdid2.android.utils.StringUtils;

public class StudyPaintActivity extends BaseStudyActivity {
    /**
     * Created on the first showWriteFirst and reused afterwards.
     */
    private PaintDialog paintDialog = null;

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
            playSound();
        }
    }
    
    @Override
    protected void prepare() {
        course = courseDao.getCourse(courseId);
        data = courseDao.getLesson(courseId);
        
        ImageButton ibWrite = (ImageButton) findViewById(R.id.btn_write);
        if ( ibWrite != null ) {
            ibWrite.setVisibility(View.VISIBLE);
        }
                
        ImageButton ibPlayMode = (ImageButton) findViewById(R.id.ib_play_mode);
        if ( ibPlayMode != null ) {
            ibPlayMode.setVisibility(View.GONE);
        }
        
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        llContent.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);  
        params.gravity = Gravity.CENTER;
        LinearLayout llCourse = (LinearLayout) View.inflate(this, R.layout.course_word_layout, null);
        llContent.addView(llCourse, params);
    }
    
    /**
     * Replaces the contents of ll_lesson_name with a freshly inflated big-text item in the shown
     * typeface.
     */
    protected void showLessonName(String name, String desc) {
        LinearLayout llLessonName = (LinearLayout) findViewById(R.id.ll_lesson_name);
        if ( llLessonName != null ) {
            llLessonName.removeAllViews();
        
            LinearLayout llCourse = (LinearLayout) View.inflate(this, R.layout.item_english_text_big, null);
            
            TextView tvName = (TextView) llCourse.findViewById(R.id.show_lesson_name);
            tvName.setText(name);
            tvName.setTypeface(VM.FONT_KAITI);
            
            TextView tvDesc = (TextView) llCourse.findViewById(R.id.show_lesson_desc);
            tvDesc.setText(desc);
            // An empty description is hidden with GONE, so only the name takes space.
            if ( StringUtils.isEmpty(desc)) {
                tvDesc.setVisibility(View.GONE);
            }
            
            llLessonName.addView(llCourse);
        }
    }
    
    @Override
    public void showCurrent(View view) {
        // Handles three states. While sound is playing, the tap stops it. While waiting
        // (isWaitting set but nothing playing), the tap stops and clears the flag. Otherwise it
        // starts playback. Both stop paths clear isWaitting, so the next tap plays again.
        if (MediaUtils.isPlaying()) {
            isWaitting = false;
            MediaUtils.stop();
        } else if (isWaitting) {
            MediaUtils.stop();
            isWaitting = false;
        } else {
            playSound();
        }
        
        // These run after every tap, whichever branch was taken.
        showImage();
        showPlayer();
    }
    
    @Override
    public void showWriteFirst(View view) {
        if (paintDialog == null) {
            paintDialog = new PaintDialog(this, (LinearLayout) findViewById(R.id.ll_dialog));
        }
        paintDialog.show();

        // Uses the same stop logic as showCurrent but never starts playback.
        if (MediaUtils.isPlaying()) {
            isWaitting = false;
            MediaUtils.stop();
        } else if (isWaitting) {
            MediaUtils.stop();
            isWaitting = false;
        }

        showPlayer();
    }
}
