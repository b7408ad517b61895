/*
 * Shows the details of the course whose id comes in the "course_id" extra and lets the user study
 * it or play its quiz. onCreate loads the course through CourseDao and fills the views.
 * studyCourse and playGame each forward the same id to StudyWordActivity or SelectWordActivity and
 * then close this screen.
 */
package com.brinotia.meng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavotia.activity.base.BaseActivity;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.model.Course;

import com.brinotia.meng.R;

public class ShowCourseInfoActivity extends BaseActivity {
    /**
     * Stays 0 when the extra is missing, and the handlers pass it on unchanged.
     */
    private int courseId = 0;
    private Course course = null;
    private CourseDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        courseId = getIntent().getIntExtra("course_id", 0);
        if ( courseId <= 0 ) {
            finish();
        }
        
        dao = CourseDao.getInstance(getApplicationContext());

        course = dao.getCourse(courseId);
        initCouseInfo();
    }
    
    private void initCouseInfo() {
        // When getCourse returns null, every view keeps its layout content.
        if ( course != null ) {
            ImageView ivCouseImage = (ImageView) findViewById(R.id.course_image);
            // Clears any bitmap in the course image view; no course image is loaded here.
            ivCouseImage.setImageBitmap(null);
            
            TextView tvCouseName = (TextView) findViewById(R.id.course_name);
            tvCouseName.setText(course.getName());
            
            TextView tvCouseScore = (TextView) findViewById(R.id.course_score);
            // The score is shown as a number followed by a unit character.
            tvCouseScore.setText(course.getScore() + "分");
            
            TextView tvCouseLastRead = (TextView) findViewById(R.id.course_last_read_time);
            // A null last-read value shows a fixed placeholder text instead.
            if ( course.getLastRead() != null ) {
                tvCouseLastRead.setText(course.getLastRead());
            } else {
                tvCouseLastRead.setText("从未阅读");
            }
            
            TextView tvCouseDesc = (TextView) findViewById(R.id.course_description);
            tvCouseDesc.setText(course.getDescription());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_course_info;
    }

    @Override
    public String getTitleString() {
        return "课程详情";
    }
    
    /**
     * Starts the study screen, records the study through dao.studyCourse, and then finishes, so
     * going back does not return here. The View parameter is not used.
     */
    public void studyCourse(View view) {
        Intent intent = new Intent(this, StudyWordActivity.class);
        intent.putExtra("course_id", this.courseId);
        startActivity(intent);
        dao.studyCourse(this.courseId);
        finish();
    }
    
    /**
     * Hands the same id to the quiz screen as studyCourse does, but without recording a study.
     */
    public void playGame(View view) {
        Intent intent = new Intent(this, SelectWordActivity.class);
        intent.putExtra("course_id", this.courseId);
        startActivity(intent);
        finish();
    }
}
