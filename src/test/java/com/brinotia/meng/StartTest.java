/*
 * Starts MainActivity against the StandIn server and follows it to the main tabs. The first page's
 * grid must list five study types from the server, and tapping the third must open
 * OnlineCourseListActivity for that type.
 */
package com.brinotia.meng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brinotia.meng.activity.MainTabActivity;
import com.brinotia.meng.activity.OnlineCourseListActivity;
import com.brinotia.meng.util.VM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheMainTabsWithTheServersStudyTypes() throws Exception {
        StandIn.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity finishes itself once it has started the tabs.
        assertTrue(main.isFinishing());
        // The tabs are built only after VM.FONT_KAITI has been set.
        StandIn.await(() -> VM.FONT_KAITI != null);

        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        GridView grid = (GridView) StandIn.page(tabs, R.id.vp_main, 0).findViewById(R.id.course_list);
        StandIn.await(() -> grid.getAdapter().getCount() == 5);
        // Row index 2 shows 古诗, and its tap below must pass course_id 3, not the row index.
        TextView name = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.course_name);
        assertEquals("古诗", name.getText().toString());
        assertTrue(tabs.findViewById(R.id.ll_tab_home).isSelected());
        grid.performItemClick(null, 2, 2);
        Intent courses = shadowOf(tabs).getNextStartedActivity();
        assertEquals(OnlineCourseListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals(3, courses.getIntExtra("course_id", 0));
    }
}
