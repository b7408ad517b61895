/*
 * Drives the course list for type 1 against the StandIn server: the default order, re-sorting from
 * the popup, toggling a favourite on and off, and opening a course, which must record a last-read
 * time before the study screen starts.
 */
package com.brinotia.meng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.quavotia.db.dao.CourseDao;

import com.brinotia.meng.R;
import com.brinotia.meng.StandIn;
import com.brinotia.meng.util.VM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void coursesOfATypeSortFavouriteAndOpenTheirStudyScreen() throws Exception {
        StandIn.start();
        // VM.courseSort is static; setting it to 0 makes course 101 come first in the list.
        VM.courseSort = 0;
        Intent intent = new Intent(context, OnlineCourseListActivity.class).putExtra("course_id", 1);
        OnlineCourseListActivity list = Robolectric.buildActivity(OnlineCourseListActivity.class, intent).setup().get();
        ListView courses = (ListView) list.findViewById(R.id.course_list);
        StandIn.await(() -> courses.getAdapter().getCount() == 2);
        assertEquals(101, OnlineCourseListActivity.data.get(0).getId());

        list.findViewById(R.id.rightButton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing tv_sort_new reorders the static data list so 102 comes first, and
        // getNextCourseId follows that order, giving 101 after 102.
        popup.getContentView().findViewById(R.id.tv_sort_new).performClick();
        assertEquals(102, OnlineCourseListActivity.data.get(0).getId());
        assertEquals(101, OnlineCourseListActivity.getNextCourseId(102));

        // Each click flips fav in the database, from 0 to 1 and back; the row view is fetched
        // again each time so it reflects the current state.
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.ib_fav).performClick();
        assertEquals(1, CourseDao.getInstance(context).getCourse(102).getFav());
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.ib_fav).performClick();
        assertEquals(0, CourseDao.getInstance(context).getCourse(102).getFav());

        // Opening row 0 passes its id 102 to StudyWordActivity and writes lastRead for that
        // course.
        courses.performItemClick(null, 0, 0);
        Intent study = shadowOf(list).getNextStartedActivity();
        assertEquals(StudyWordActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(102, study.getIntExtra("course_id", 0));
        assertNotNull(CourseDao.getInstance(context).getCourse(102).getLastRead());
    }
}
