/*
 * Shows a course's lesson as text lines, with each character's spelling above it, four lines to a
 * page, over a background image. showLesson clamps index and reads the lesson's "<id>.lrc" file
 * from app storage. When that file is absent, it parses the lesson's name and description instead,
 * then draws the course title and the current page, plays the sound and calls showImage.
 * showPrevious and showNext page through the lines. At the first or last page they switch to the
 * neighboring course id from OnlineCourseListActivity and reload through initCourse with page
 * reset to 0. prepare loads the course and its lessons and inflates the poem layout into the
 * content area.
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

public class StudyListenActivity extends BaseStudyActivity {
    /**
     * Lines per page; both showPage and getTotalPage divide by it.
     */
    private static final int PAGE_LINES = 4;
    /**
     * Parsed lines of the current lesson, replaced by each successful load in showLesson.
     */
    private List<Line> lines;
    /**
     * Zero-based page into lines. showLesson itself never resets it; only a course change sets it
     * back to 0.
     */
    private int page = 0;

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
                // The stream used for detecting the encoding is closed, and a new one is opened
                // for parsing, so parsing reads the file from its start.
                FileInputStream fis = this.openFileInput(lesson.getId() + ".lrc");
                String charset = LrcUtils.getTxtEncode(fis);
                fis.close();
                lines = LrcUtils.parseLrc(this.openFileInput(lesson.getId() + ".lrc"), charset);
            } catch (FileNotFoundException e) {
                // openFileInput throws FileNotFoundException when the lesson has no lrc file, so
                // the lines come from the lesson's own text instead.
                lines = MediaUtils.parseContent(lesson.getName(), lesson.getDescription());
            } catch (IOException e) {}
            
            LinearLayout llBackground = (LinearLayout) findViewById(R.id.ll_lesson_bg);
            new BackgroundWare(llBackground, this, lesson.getImage());
            
            // The title and description come from the course, not from the lesson.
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
            for (int j = page * PAGE_LINES; j < lines.size() && j < (page + 1)* PAGE_LINES; j++) {
                LinearLayout llCourseRow = (LinearLayout) View.inflate(this, R.layout.item_word_row_layout, null);
                
                Line line = lines.get(j);
                // One cell per character of the content; the space-separated spellings are matched
                // to characters by position.
                String[] texts = new String[line.getContent().length()];
                String[] spells = line.getSpell().split(" ");
                for(int i=0; i<texts.length; i++) {
                    texts[i] = line.getContent().substring(i, i+1 );
                    LinearLayout llCourse = (LinearLayout) View.inflate(this, R.layout.item_word_medium, null);
                    TextView tvName = (TextView) llCourse.findViewById(R.id.show_lesson_name);
                    tvName.setTypeface(VM.FONT_KAITI);
                    tvName.setText(texts[i]);
                    
                    TextView tvSpell = (TextView) llCourse.findViewById(R.id.show_lesson_desc);
                    
                    // A spelling shows only when one exists at that position, is non-empty and is
                    // not "$". Otherwise the text is cleared and the view is made INVISIBLE, which
                    // still takes space, so the cells keep the same height.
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
    
    protected void showLessonName(String name, String desc) {
        LinearLayout llLessonName = (LinearLayout) findViewById(R.id.ll_lesson_name);
        if ( llLessonName != null ) {
            llLessonName.removeAllViews();
        
            LinearLayout llCourse = (LinearLayout) View.inflate(this, R.layout.item_show_listen_title, null);
            
            TextView tvName = (TextView) llCourse.findViewById(R.id.show_lesson_name);
            tvName.setText(name);
            tvName.setTypeface(VM.FONT_KAITI);
            
            TextView tvDesc = (TextView) llCourse.findViewById(R.id.show_lesson_desc);
            tvDesc.setText(desc);
            // An empty description is hidden with GONE, so it takes no space.
            if ( StringUtils.isEmpty(desc)) {
                tvDesc.setVisibility(View.GONE);
            }
            
            llLessonName.addView(llCourse);
        }
    }
    
    @Override
    public void showPrevious(View view) {
        showImage();
        
        if ( page > 0 ) {
            page--;
            showPage();
        } else {
            int cid = OnlineCourseListActivity.getPreviousCourseId(courseId);
            if ( cid > 0 ) {
                courseId = cid;
                page = 0;
                super.initCourse(courseId);
            }
        }
    }
    
    @Override
    public void showNext(View view) {
        showImage();
        
        // This is the index of the last page. With 10 lines it is 2, so pages 0 and 1 step forward
        // and page 2 moves to the next course. With no lines it is -1, so any tap moves to the
        // next course.
        int totalPage = getTotalPage() - 1;
        if ( page < totalPage ) {
            page++;
            showPage();
        } else {
            int cid = OnlineCourseListActivity.getNextCourseId(courseId);
            if ( cid > 0 ) {
                courseId = cid;
                page = 0;
                super.initCourse(courseId);
            }
        }
    }
    
    /**
     * Rounds up: 10 lines give 10 / 4 = 2, plus 1 for the remainder of 2, making 3 pages. Null or
     * empty lines give 0.
     */
    private int getTotalPage() {
        int totalPage = 0;
        if ( lines != null && lines.size() > 0 ) {
            totalPage = lines.size() / PAGE_LINES;
            if ( lines.size() % PAGE_LINES > 0 ) {
                totalPage++;
            }
        }
        return totalPage;
    }

    @Override
    protected void prepare() {
        course = courseDao.getCourse(courseId);
        data = courseDao.getLesson(courseId);
        
        LinearLayout llContent = (LinearLayout) findViewById(R.id.ll_content);
        llContent.removeAllViews();
        // FILL_PARENT on both axes with centered gravity makes the inflated poem layout fill the
        // content area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);  
        params.gravity = Gravity.CENTER;
        LinearLayout llCourse = (LinearLayout) View.inflate(this, R.layout.course_poem_layout, null);
        llContent.addView(llCourse, params);
    }
}
