/*
 * Runs a picture-naming quiz over the lessons of the course whose id arrives in the "course_id"
 * intent extra. onCreate loads the course, shuffles its lessons, and showLesson draws the lesson
 * at index with four answer buttons. onClick compares the tapped button's text with the current
 * lesson's name: a match advances index, and a miss counts an error. Once index passes the last
 * lesson, showGameOver turns the error count into a score, saves it on the course through the DAO,
 * and offers either a replay or a return that closes the activity. A replay resets index and error
 * but keeps the same shuffled order, because reset does not reshuffle.
 */
package com.brinotia.meng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.quavotia.component.ImageWare;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.model.Course;
import cn.quavotia.model.Lesson;
import cn.quavotia.utils.MediaUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.util.VM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Picture quiz over a course's lessons. Each lesson's four buttons offer its name and up to three
 * other distinct lesson names. A right pick advances, and a wrong one counts an error.
 */
public class SelectWordActivity extends BaseADActivity implements View.OnClickListener {
    private Button btnSelection1;
    private Button btnSelection2;
    private Button btnSelection3;
    private Button btnSelection4;
    /**
     * The four button labels for the current lesson, rebuilt by each showLesson; slots with no
     * name available hold "".
     */
    private String[] options;
    /**
     * The lesson on screen; onClick checks each answer against its name.
     */
    private Lesson lesson;
    /**
     * Wrong picks in the current round; showGameOver turns it into the score, and reset clears it.
     */
    private int error = 0;
    /**
     * Position in data of the shown lesson; it reaches data.size() only after the last correct
     * answer, which ends the round.
     */
    private int index = 0;
    /**
     * Player for resource sounds; playSound(int) replaces it and onDestroy releases it.
     */
    public MediaPlayer player = null;
    private Course course;
    private List<Lesson> data;
    private CourseDao dao;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        btnSelection1 = (Button) findViewById(R.id.btn_select1);
        btnSelection2 = (Button) findViewById(R.id.btn_select2);
        btnSelection3 = (Button) findViewById(R.id.btn_select3);
        btnSelection4 = (Button) findViewById(R.id.btn_select4);
        
        btnSelection1.setOnClickListener(this);
        btnSelection2.setOnClickListener(this);
        btnSelection3.setOnClickListener(this);
        btnSelection4.setOnClickListener(this);
        
        // A missing extra yields 0, which the check below treats as having no course.
        int courseId = getIntent().getIntExtra("course_id", 0);
        if ( courseId <= 0 ) {
            finish();
        }
        
        dao = CourseDao.getInstance(getApplicationContext());
        // This course object is the one whose score showGameOver later sets and saves.
        course = dao.getCourse(courseId, true);
        data = course.getLessons();
        // The shuffle sets the order in which lessons are asked; wrong answers are drawn from the
        // same list.
        Collections.shuffle(data);
        
        showLesson();
    }
    
    /**
     * Clamps index into range before reading, so an out-of-range index shows the first or last
     * lesson instead of throwing. On null or empty data, it leaves the screen unchanged.
     */
    public void showLesson() {
        if ( data != null && data.size() > 0 ) {
            if ( index >= data.size() ) {
                index = data.size() - 1;
            } 
            if ( index < 0 ) {
                index = 0;
            }
            lesson = data.get(index);
            ImageView ivLessonImage = (ImageView) findViewById(R.id.show_lesson_image);
            new ImageWare(ivLessonImage, this, null, lesson.getImage());
            
            // the correct name plus up to three other distinct names, in random order
            Random r = new Random();
            List<String> names = new ArrayList<String>();
            names.add(lesson.getName());
            // Ends at four names or once every distinct name among the lessons is in; a course with
            // fewer leaves the last buttons empty. Duplicate names are skipped, so repeats in data
            // never fill two slots.
            Set<String> distinct = new HashSet<String>();
            for (Lesson l : data) {
                distinct.add(l.getName());
            }
            // For lessons named cat, dog, cat, the distinct set holds 2 names, so the loop stops
            // once dog is added.
            while ( names.size() < 4 && names.size() < distinct.size()) {
                int i = r.nextInt(data.size());
                Lesson candidate = data.get(i);
                if ( !names.contains(candidate.getName()))
                    names.add(candidate.getName());
            }
            
            // The correct name went in first, so this shuffle is what puts it on a random button.
            Collections.shuffle(names);
            
            options = new String[4];
            // Continuing the cat, dog example: names has 2 entries, so options becomes the two
            // names followed by "" and "".
            for(int i = 0; i< options.length; i++) {
                options[i] = i < names.size() ? names.get(i) : "";
            }
            
            btnSelection1.setText(options[0]);
            btnSelection2.setText(options[1]);
            btnSelection3.setText(options[2]);
            btnSelection4.setText(options[3]);
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped button's label is the answer, and it is compared with the current lesson's
        // name by exact string equality.
        Button btn = (Button) v;
        String answer = (String) btn.getText();
        
        // Taps are ignored once the round has ended, until reset sets index back to 0.
        if ( index < data.size() ) {
        
            if ( answer.equals(lesson.getName())) {
                index++;
                
                try {
                    // Pauses one second before the next lesson is drawn.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    
                }
                
                // After the last lesson, index equals data.size(), so no lesson is drawn and the
                // check below ends the round.
                if ( index < data.size() ) {
                    showLesson();
                }
            } else {
                // A wrong pick does not advance, so the same lesson stays until it is answered
                // correctly.
                playSound(VM.getRandomError());
                Toast.makeText(this, "答错了！", Toast.LENGTH_LONG).show();
                error++;
            }
            
            if ( index >= data.size() ) {
                showGameOver();
            }
        }
    }
    
    /**
     * Ignores values of 0 or less. Any earlier player is stopped and released before a new one is
     * created, so at most one resource sound is held at a time.
     */
    public void playSound(int sound) {
        if (sound > 0) {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }

            player = MediaPlayer.create(this, sound);
            player.start();
        }
    }
    
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Hands named sounds to MediaUtils.playStorage; this overload never touches player.
     */
    public void playSound(String name) {
        MediaUtils.playStorage(this, name);
    }
    
    /**
     * Restarts at the first lesson of the same shuffled order.
     */
    private void reset() {
        index = 0;
        error = 0;
        showLesson();
    }
    
    private void showGameOver() {
        // Integer arithmetic: 2 errors over 5 lessons gives 200 / 5 = 40, so the score is 60. With
        // 7 errors over 5 lessons, the result is 100 - 140 = -40.
        int score = 100 - error * 100 / data.size();
        
        // The win sound plays only for an error-free round.
        if ( score == 100 ) {
            playSound(VM.getRandomWin());
        }
        
        // The score is saved before the dialog appears, so it persists whichever button is chosen.
        course.setScore(score);
        dao.saveOrUpdate(course);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("游戏结束").setMessage("你的得分为：" + score)
                .setPositiveButton("重玩", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        reset();
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        builder.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_word;
    }

    @Override
    public String getTitleString() {
        return "看图选词";
    }
}
