/*
 * Tests the three DAOs against Robolectric's application context: settings are written and read
 * back, a course saved twice is merged, course types are grouped, and stories are paged. Each test
 * gets its DAOs from getInstance, so rows written early in a test are seen by its later steps. The
 * helpers at the bottom build Course and CourseType rows with predictable values such as
 * "course5", "desc5" and "T2012", so the assertions can tell which save a value came from.
 */
package cn.quavotia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.db.dao.StoryDao;
import cn.quavotia.model.Course;
import cn.quavotia.model.data.CourseGroup;
import cn.quavotia.model.data.CourseType;
import cn.quavotia.model.story.StoryArticle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageDaoTest {

    /**
     * The Robolectric application that every DAO here is opened with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsRoundTripAndDefaults() {
        SettingDao dao = SettingDao.getInstance(context);
        // A key that was never saved reads as null from the one-argument getter, while the
        // two-argument getter falls back to the default it is given.
        assertNull(dao.getValue("key_voice_flag"));
        assertEquals("true", dao.getValue("key_voice_flag", "true"));
        dao.saveSetting("key_setting_play_mode", "2");
        // Saving the same key twice keeps only the later value, so the read expects 1, not 2.
        dao.saveSetting("key_setting_play_mode", "1");
        assertEquals(1, dao.getIntValue("key_setting_play_mode", 0));
        dao.saveSetting("key_course_sort", "hot");
        // A stored value that is not a number ("hot") makes getIntValue return the given default 0
        // rather than throw.
        assertEquals(0, dao.getIntValue("key_course_sort", 0));
        // A SettingDao made by its constructor, not by getInstance, still reads "1", so the value
        // lives in storage and not only in the shared instance.
        assertEquals("1", new SettingDao(context).getValue("key_setting_play_mode"));
    }

    @Test
    public void serverUpdateKeepsWhatTheDeviceKnows() {
        CourseDao dao = CourseDao.getInstance(context);
        // The device copy has lastTime 100 and hot 0; the server copy below has lastTime 200 and
        // hot 7.
        Course stored = course(5, 3, 100, 0);
        dao.saveUnempty(stored);
        // State, favourite flag and last-read time are set only on the device, so the server copy
        // does not carry them.
        dao.updateCourseState(5, 1);
        dao.favCourse(5, 1);
        dao.studyCourse(5, "2026-12-01 08:00:00");

        Course fromServer = course(5, 3, 200, 7);
        fromServer.setName("静夜思");
        fromServer.setDescription(null);
        // This second saveUnempty merges into row 5: the non-null name replaces course5, and the
        // null description leaves desc5 in place.
        dao.saveUnempty(fromServer);

        Course course = dao.getCourse(5);
        assertEquals("静夜思", course.getName());
        assertEquals("desc5", course.getDescription());
        assertEquals(1, course.getState());
        assertEquals(1, course.getFav());
        assertEquals("2026-12-01 08:00:00", course.getLastRead());
        // currentTime keeps the 100 from the first save, while lastTime takes the server's 200.
        assertEquals(100, course.getCurrentTime());
        assertEquals(200, course.getLastTime());
        assertEquals(7, course.getHot());
    }

    @Test
    public void coursesOfATypeInEachSortOrder() {
        CourseDao dao = CourseDao.getInstance(context);
        // Three type-4 courses whose lastTime (300, 100, 200) and hot (2, 9, 5) values give a
        // different order for each sort; course 4 has type 9 and must never appear.
        dao.saveUnempty(course(1, 4, 300, 2));
        dao.saveUnempty(course(2, 4, 100, 9));
        dao.saveUnempty(course(3, 4, 200, 5));
        dao.saveUnempty(course(4, 9, 900, 99));
        // Sort 0 keeps id order; sorts 1 and 2 give mirror orders (2,3,1 and 1,3,2) over the same
        // three rows.
        assertEquals(Arrays.asList(1, 2, 3), ids(dao.getCourseByType(4, 0)));
        assertEquals(Arrays.asList(2, 3, 1), ids(dao.getCourseByType(4, 1)));
        assertEquals(Arrays.asList(1, 3, 2), ids(dao.getCourseByType(4, 2)));
    }

    @Test
    public void gameTypesGroupedStudyTypesApart() {
        CourseDao dao = CourseDao.getInstance(context);
        // Type 1 has no group, 2001 and 2012 share the group 认知, and 3001 is alone in 游戏.
        dao.saveCourseTypes(Arrays.asList(type(1, null), type(2001, "认知"), type(3001, "游戏"), type(2012, "认知")));
        // Saving null afterwards must leave the earlier types in place, since the assertions below
        // still find them.
        dao.saveCourseTypes(null);
        List<CourseGroup> groups = dao.loadGameGroup();
        // Only types with a group form game groups: 认知 comes first and holds 2001 then 2012, and
        // 游戏 follows; loadStudy returns one type, matching the single type saved without a group.
        assertEquals(2, groups.size());
        assertEquals("认知", groups.get(0).getName());
        assertEquals(2, groups.get(0).getTypes().size());
        assertEquals(2012, groups.get(0).getTypes().get(1).getId());
        assertEquals("游戏", groups.get(1).getName());
        assertEquals(1, dao.loadStudy().size());
        // getCourseType reads one type by id and returns the name the helper built, T2012.
        assertEquals("T2012", dao.getCourseType(2012).getName());
    }

    @Test
    public void storiesNewestFirstOnePageAtATime() {
        StoryDao dao = StoryDao.getInstance(context);
        List<StoryArticle> articles = new ArrayList<>();
        // Twelve articles with ids 1 to 12 and titles story1 to story12.
        for (int i = 1; i <= 12; i++) {
            StoryArticle a = new StoryArticle();
            a.setId(i);
            a.setTitle("story" + i);
            articles.add(a);
        }
        dao.saveArticles(articles);
        // Saving ids 11 and 12 again must not duplicate them: the total stays 12, split into a
        // full page of 10 and a second page of 2.
        dao.saveArticles(articles.subList(10, 12));
        assertEquals(10, dao.loadStories(0).size());
        // Pages are ordered newest first by id: page 0 starts at 12, page 1 ends at 1, and page 2
        // is empty.
        assertEquals(12, dao.loadStories(0).get(0).getId());
        List<StoryArticle> second = dao.loadStories(1);
        assertEquals(2, second.size());
        assertEquals(1, second.get(1).getId());
        assertTrue(dao.loadStories(2).isEmpty());
    }

    /**
     * Builds a course named courseN with description descN, so merge checks can tell stored values
     * from server values.
     */
    private static Course course(int id, int type, long lastTime, int hot) {
        Course c = new Course();
        c.setId(id);
        c.setName("course" + id);
        c.setDescription("desc" + id);
        c.setType(type);
        c.setLastTime(lastTime);
        c.setHot(hot);
        return c;
    }

    private static CourseType type(int id, String group) {
        CourseType t = new CourseType();
        t.setId(id);
        t.setName("T" + id);
        t.setGroup(group);
        return t;
    }

    /**
     * Reduces a course list to its ids in order, so the sort results can be compared with a plain
     * list.
     */
    private static List<Integer> ids(List<Course> courses) {
        List<Integer> ids = new ArrayList<>();
        for (Course c : courses) {
            ids.add(c.getId());
        }
        return ids;
    }
}
