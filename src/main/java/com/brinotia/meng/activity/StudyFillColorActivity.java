/*
 * Coloring screen for a course. It overrides prepare, which loads the course and its lessons,
 * reveals the option button and builds the palette grid, and showLesson, which loads the course's
 * stored PNG into the painting view. Tapping a palette cell passes the color to both the painting
 * view and the adapter, then plays a click sound. clickRight and onRightClick both open a
 * PaintOptionDialog on the painting view. prepare must run before showLesson, because showLesson
 * calls notifyDataSetChanged on the adapter that initPattern creates.
 */
package com.brinotia.meng.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.quavotia.component.MatrixImageView;
import cn.quavotia.component.PaintOptionDialog;
import cn.quavotia.data.Constant;
import cn.quavotia.utils.QuavotiaUtils;
import cn.quavotia.utils.MediaUtils;
import cn.quavotia.utils.StorageUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.adapter.ColorItemAdapter;

public class StudyFillColorActivity extends BaseDownloadActivity implements AdapterView.OnItemClickListener {
    /**
     * Created in initPattern; showLesson and onItemClick both refresh it.
     */
    private ColorItemAdapter adapter;
    private GridView colorView;
    /**
     * Stays null until the first showLesson looks it up, so onItemClick skips coloring before
     * then.
     */
    private MatrixImageView paintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        QuavotiaUtils.setStatusBarColor(this, 0xfffa6395);
        initAdHidden((LinearLayout) findViewById(R.id.ll_myad));
    }
    
    /**
     * Builds the palette grid and wires taps to onItemClick.
     */
    private void initPattern() {
        colorView = (GridView) findViewById(R.id.gv_color_list);
        adapter = new ColorItemAdapter(this);
        colorView.setAdapter(adapter);

        colorView.setOnItemClickListener(this);

        // size the color items once the list has been laid out
        colorView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout llColorList = (LinearLayout) findViewById(R.id.ll_color_list);
                adapter.setHeight(llColorList.getHeight() / 3 - 10);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void clickRight(View view) {
        new PaintOptionDialog(this, paintView).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_fill_color;
    }
    
    @Override
    protected void prepare() {
        // course and data are inherited fields; showLesson reads course for the image file name
        // and the header.
        course = courseDao.getCourse(courseId);
        data = courseDao.getLesson(courseId);
        
        ImageButton ibOption = (ImageButton) findViewById(R.id.rightButton);
        if ( ibOption != null ) {
            ibOption.setImageResource(R.drawable.btn_new_option);
            ibOption.setVisibility(View.VISIBLE);
        }
        
        initPattern();
    }
    
    public void onRightClick(View view) {
        new PaintOptionDialog(this, paintView).show();
    }

    @Override
    protected void showLesson() {
        paintView = (MatrixImageView) findViewById(R.id.civ_painting);
        // The file is named after the course id, so course 12 loads "12.png".
        paintView.setImageBitmap(StorageUtils.loadStorageImage(this, course.getId() + ".png"));
        // Each showLesson resets the current color to white, while the adapter keeps the last
        // color it was given.
        paintView.setCurColor(Color.WHITE);
        paintView.initListener();
        adapter.notifyDataSetChanged();
        
        setHeaderText(course.getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes Constant.COLORS directly, so the grid must have no more cells than that
        // array has entries.
        int color = Constant.COLORS[position];

        if (paintView != null) {
            paintView.setCurColor(color);
            adapter.setColor(color);
            adapter.notifyDataSetChanged();
        }
        
        // The click sound plays even when paintView is still null.
        MediaUtils.playResource(getApplicationContext(), R.raw.click);
    }
}
