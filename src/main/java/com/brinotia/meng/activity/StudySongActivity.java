/*
 * Shows a course's lesson as lyric lines, each character paired with its spelling, all lines at
 * once, over a background image. showLesson clamps index and reads "<id>.lrc" from app storage
 * using the detected encoding, or parses the lesson's name and description when the file is
 * absent. It then sets the title, draws every line, plays the sound and shows the image.
 * showPrevious and showNext move directly to the neighboring course id from
 * OnlineCourseListActivity and reload through initCourse. prepare loads the data and inflates the
 * song layout.
 */
package com.brinotia.meng.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quavotia.component.BackgroundWare;
import cn.quavotia.model.Line;
import cn.quavotia.utils.LrcUtils;
import cn.quavotia.utils.MediaUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.util.VM;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class StudySongActivity extends BaseStudyActivity {
    /**
     * Parsed lines of the current lesson, replaced by each successful load in showLesson.
     */
    private List<Line> lines;
    
    @Override
    protected void showLesson() {
        if ( data != null && data.size() > 0 ) {
            if ( index >= data.size() ) {
                index = data.size() - 1;
            } 
            if ( index < 0 ) {
                index = 0;
            }
            lesson = data.get(index);
            
            try {
                // The first stream is closed after encoding detection, and a new one is opened so
                // parsing starts from the beginning of the file.
                FileInputStream fis = this.openFileInput(lesson.getId() + ".lrc");
                String charset = LrcUtils.getTxtEncode(fis);
                fis.close();
                lines = LrcUtils.parseLrc(this.openFileInput(lesson.getId() + ".lrc"), charset);
            } catch (FileNotFoundException e) {
                // The lesson has no lrc file, so the lines are built from its name and
                // description.
                lines = MediaUtils.parseContent(lesson.getName(), lesson.getDescription());
            } catch (IOException e) {}
            
            LinearLayout llBackground = (LinearLayout) findViewById(R.id.ll_lesson_bg);
            new BackgroundWare(llBackground, this, lesson.getImage());
            
            // The course description is passed, but this class's showLessonName uses only the
            // name.
            showLessonName(course.getName(), course.getDescription());
            showPage();
            playSound();
            showImage();
        }
    }
    
    private void showPage() {
        LinearLayout llLessonImage = (LinearLayout) findViewById(R.id.ll_lesson_image);
        if ( llLessonImage != null ) {
            llLessonImage.removeAllViews();
            // No paging: every line is drawn, each character in a small cell.
            for (int j = 0; j < lines.size(); j++) {
                LinearLayout llCourseRow = (LinearLayout) View.inflate(this, R.layout.item_word_row_layout, null);
                
                Line line = lines.get(j);
                String[] texts = new String[line.getContent().length()];
                // Spellings are split on single spaces and paired with characters by position.
                String[] spells = line.getSpell().split(" ");
                for(int i=0; i<texts.length; i++) {
                    texts[i] = line.getContent().substring(i, i+1 );
                    LinearLayout llCourse = (LinearLayout) View.inflate(this, R.layout.item_word_small, null);
                    TextView tvName = (TextView) llCourse.findViewById(R.id.show_lesson_name);
                    tvName.setTypeface(VM.FONT_KAITI);
                    tvName.setText(texts[i]);
                    
                    TextView tvSpell = (TextView) llCourse.findViewById(R.id.show_lesson_desc);
                    
                    // A missing, empty or "$" spelling keeps its view INVISIBLE and empty, so the
                    // cells keep the same height.
                    if ( i < spells.length &&  !StringUtils.isEmpty(spells[i]) && !"$".equals(spells[i])) {
                        tvSpell.setVisibility(View.VISIBLE);
                        tvSpell.setText(spells[i]);
                    } else {
                        tvSpell.setVisibility(View.INVISIBLE);
                        tvSpell.setText(null);
                    }
                    
                    llCourseRow.addView(llCourse);
                }
                
                llLessonImage.addView(llCourseRow);
            }
        }
    }
    
    /**
     * Writes straight into the show_lesson_name view; desc is ignored.
     */
    protected void showLessonName(String name, String desc) {
        TextView tvName = (TextView) findViewById(R.id.show_lesson_name);
        tvName.setText(name);
        tvName.setTypeface(VM.FONT_KAITI);
    }
    
    @Override
    public void showPrevious(View view) {
        showImage();
        
        // A cid of 0 or less means there is no previous course, and the screen stays as it is.
        int cid = OnlineCourseListActivity.getPreviousCourseId(courseId);
        if ( cid > 0 ) {
            courseId = cid;
            
            super.initCourse(courseId);
        }
    }
    
    @Override
    public void showNext(View view) {
        showImage();
        
        // A cid of 0 or less means there is no next course, and the screen stays as it is.
        int cid = OnlineCourseListActivity.getNextCourseId(courseId);
        if ( cid > 0 ) {
            courseId = cid;
            
            super.initCourse(courseId);
        }
    }
    
    @Override
    protected void prepare() {
        // Loads the course and its lessons into the inherited fields that showLesson reads.
        course = courseDao.getCourse(courseId);
        data = courseDao.getLesson(courseId);
        
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        llContent.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);  
        params.gravity = Gravity.CENTER;
        LinearLayout llCourse = (LinearLayout) View.inflate(this, R.layout.course_song_layout, null);
        llContent.addView(llCourse, params);
    }
}
