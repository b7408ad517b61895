/*
 * Exercises the older screens from com.brinotia.meng: first-run setup, login, home, the local
 * study list, the online course list, the lesson show and articles. setUp runs before each test:
 * it points the launcher URL at the StandIn server, clears the logged-in user and the play list,
 * which are static and would otherwise carry over between tests, and makes every MediaPlayer
 * source report a 200 ms length. Each test drives a screen and then waits on the main looper
 * through StandIn.await for its server work to finish, before checking views, toasts, dialogs,
 * settings or the local course table. The baby helper builds a user born a given number of months
 * ago, so the age text and the growth ranges can be checked, and the course helper builds a local
 * course row.
 */
package com.brinotia.meng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.quavotia.db.dao.SettingDao;

import com.brinotia.meng.R;
import com.brinotia.meng.StandIn;
import com.brinotia.meng.db.dao.CourseDao;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.model.User;
import com.brinotia.meng.util.Constant;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The launcher URL is an address on the StandIn server; one test points it elsewhere, so
        // it is set again before each test.
        Constant.conf.setLauncherUrl(StandIn.url("/api/user/"));
        Constant.LOGIN_USER = null;
        Constant.playList.clear();
        // MediaInfo(200, 0) gives every source a duration of 200 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * The birthday is today minus the given months, so baby(16, 1) reads as 1岁4个月 on the home
     * screen; gender 2 gets the boy avatar and gender 1 the girl avatar.
     */
    private static User baby(int months, int gender) {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.MONTH, -months);
        User user = new User();
        user.setUserId("baby");
        user.setName("豆豆");
        user.setGender(gender);
        user.setBirthDay(birthday.getTime());
        return user;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setupSavesOfflineOrRegistersOnlineThenLoadsProposedCourses() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the online part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, setup must save the user locally without registering.
        shadowOf(cm).setActiveNetworkInfo(null);
        PresettingActivity setup = Robolectric.setupActivity(PresettingActivity.class);
        ((EditText) setup.findViewById(R.id.et_baby_name)).setText("豆豆");
        // One click on the gender toggle switches to female, shown by tv_female, and the user is
        // saved with gender 1.
        setup.findViewById(R.id.tb_gender).performClick();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.tv_female).getVisibility());
        setup.startApp(null);
        StandIn.await(() -> setup.isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        String saved = SettingDao.getInstance(context).getValue("login_user");
        // Offline, the user is stored in settings under login_user as text with name and gender
        // attributes.
        assertTrue(saved, saved.contains("name=\"豆豆\"") && saved.contains("gender=\"1\""));

        shadowOf(cm).setActiveNetworkInfo(online);
        PresettingActivity online2 = Robolectric.setupActivity(PresettingActivity.class);
        ((EditText) online2.findViewById(R.id.et_baby_name)).setText("乐乐");
        // After cb_propose_course is clicked, registering online also loads 7 courses into the
        // local CourseDao, and the server's user has error code 0.
        online2.findViewById(R.id.cb_propose_course).performClick();
        online2.startApp(null);
        StandIn.await(() -> online2.isFinishing());
        assertEquals("乐乐", Constant.LOGIN_USER.getName());
        assertEquals(0, Constant.LOGIN_USER.getErrorCode());
        assertEquals(7, new CourseDao(context).getCourseIds().size());

        // A launcher path the server does not serve makes registration fail: the progress dialog
        // gives way to an error alert, and the screen stays open.
        Constant.conf.setLauncherUrl(StandIn.url("/api/none/"));
        PresettingActivity refused = Robolectric.setupActivity(PresettingActivity.class);
        refused.startApp(null);
        StandIn.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("注册失败，请稍后重试.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(refused.isFinishing());
    }

    @Test
    public void loginIsRefusedWithTheServersMessageThenAccepted() throws Exception {
        // The last user id saved in settings fills the id field when login opens.
        SettingDao.getInstance(context).saveSetting("last_login_user", "mengmeng");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("mengmeng", text(login, R.id.et_user_id));
        ((EditText) login.findViewById(R.id.et_user_password)).setText("000000");
        login.startLogin(null);
        // The wait ends once the latest alert is no longer the progress dialog, that is, once the
        // server's answer is shown.
        StandIn.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_user_password)).setText("123456");
        login.startLogin(null);
        StandIn.await(() -> login.isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("萌萌", Constant.LOGIN_USER.getName());
        // A successful login stores the user in settings with its id and opens the main tabs.
        assertTrue(SettingDao.getInstance(context).getValue("login_user").contains("id=\"mengmeng\""));
    }

    @Test
    public void homeShowsNameAgeAndTheRangesForTheAgeAndGender() throws Exception {
        // At eight months with gender 2, the age is shown in months only, with the growth ranges
        // for that age and gender and the boy avatar.
        Constant.LOGIN_USER = baby(8, 2);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("豆豆", text(home, R.id.tvBabyName));
        assertEquals("8个月", text(home, R.id.tvBabyAge));
        assertEquals("身高: 66.2 - 75.0 (厘米)", text(home, R.id.tvHeight));
        assertEquals("体重: 6.9 - 10.7 (千克)", text(home, R.id.tvWeight));
        assertEquals(avatar(R.drawable.icon_boy), avatar(home));

        // At 16 months the age switches to years plus months, and the ranges change with age and
        // gender.
        Constant.LOGIN_USER = baby(16, 1);
        home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("1岁4个月", text(home, R.id.tvBabyAge));
        assertEquals("身高: 72.0 - 83.0 (厘米)", text(home, R.id.tvHeight));
        assertEquals(avatar(R.drawable.icon_girl), avatar(home));

        // At 61 months no ranges are shown, and both lines are hidden.
        Constant.LOGIN_USER = baby(61, 1);
        home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.tvHeight).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvWeight).getVisibility());

        // proposeCourse fills the local course table with 7 courses from the server, the same
        // count as registration.
        home.proposeCourse(null);
        StandIn.await(() -> new CourseDao(context).getCourseIds().size() == 7);
    }

    /**
     * Drawables loaded from the same resource share a ConstantState, so comparing them tells which
     * avatar is shown.
     */
    private Object avatar(int drawable) {
        return context.getDrawable(drawable).getConstantState();
    }

    private static Object avatar(HomeActivity home) {
        return ((ImageView) home.findViewById(R.id.iv_gender_avatar)).getDrawable().getConstantState();
    }

    @Test
    public void studyListKeepsItsTypeTogglesAndOpensALesson() throws Exception {
        CourseDao dao = new CourseDao(context);
        // A type 1 course without an age and a type 3 course with age 3; queryCourse with ages [3]
        // and null returns only the second.
        dao.insertCourse(course(1, 1, "日常用品"));
        Course poem = course(4, 3, "咏鹅");
        poem.setAge(3);
        dao.insertCourse(poem);
        List<Course> forAge3 = dao.queryCourse(Arrays.asList(3), null);
        assertEquals(1, forAge3.size());
        assertEquals("咏鹅", forAge3.get(0).getName());
        StudyActivity study = Robolectric.setupActivity(StudyActivity.class);
        ListView list = (ListView) study.findViewById(R.id.course_list);
        // With no filter saved both courses are listed; clicking tbPoem limits the list to type 3
        // and saves type_filter as "3,".
        assertEquals(2, list.getAdapter().getCount());
        study.findViewById(R.id.tbPoem).performClick();
        ListView shown = list;
        StandIn.await(() -> shown.getAdapter().getCount() == 1);
        assertEquals("3,", SettingDao.getInstance(context).getValue("type_filter"));

        // A new StudyActivity restores the filter from settings: tbPoem is checked and one row
        // remains.
        study = Robolectric.setupActivity(StudyActivity.class);
        list = (ListView) study.findViewById(R.id.course_list);
        assertTrue(((ToggleButton) study.findViewById(R.id.tbPoem)).isChecked());
        assertEquals(1, list.getAdapter().getCount());
        // Opening that row passes course_id 4 and puts exactly one course in Constant.playList.
        list.performItemClick(null, 0, 0);
        Intent lesson = shadowOf(study).getNextStartedActivity();
        assertEquals(4, lesson.getIntExtra("course_id", 0));
        assertEquals(1, Constant.playList.size());
    }

    /**
     * Builds a local course with only id, course type and name set.
     */
    private static Course course(int id, int type, String name) {
        Course course = new Course();
        course.setId(id);
        course.setCourseType(type);
        course.setName(name);
        return course;
    }

    @Test
    public void onlineCoursesPageOnTheLastRowAndToggleSaving() throws Exception {
        WebCourseActivity web = Robolectric.setupActivity(WebCourseActivity.class);
        ListView list = (ListView) web.findViewById(R.id.course_list);
        // The first page has six rows, the last being 查看更多...; tapping that last row grows the
        // list to 8 rows.
        StandIn.await(() -> list.getAdapter().getCount() == 6);
        assertEquals("查看更多...", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.tv_message)).getText().toString());
        list.performItemClick(null, 5, 5);
        StandIn.await(() -> list.getAdapter().getCount() == 8);

        CourseDao dao = new CourseDao(context);
        // course_existed toggles saving: one click stores course 1 locally, and the next click
        // removes it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.course_existed).performClick();
        StandIn.await(() -> dao.getCourse(1) != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.course_existed).performClick();
        StandIn.await(() -> dao.getCourse(1) == null);

        // Opening row 6 stores course 7 locally, named 颜色, and starts ShowLessonActivity for it.
        list.performItemClick(null, 6, 6);
        Intent lesson = shadowOf(web).getNextStartedActivity();
        assertEquals(ShowLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(7, lesson.getIntExtra("course_id", 0));
        assertEquals("颜色", dao.getCourse(7).getName());

        // the server out of reach
        System.setProperty("http.proxyPort", "1");
        // With the proxy on port 1 the course list cannot load, so a 下载失败... toast appears and the
        // loading dialog is dismissed; finally calls start again to put the proxy port back for
        // later tests.
        try {
            Robolectric.setupActivity(WebCourseActivity.class);
            StandIn.await(() -> "下载失败...".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandIn.start();
        }
    }

    @Test
    public void lessonShowDownloadsTheCourseAndSteps() throws Exception {
        // Course 999 is not stored locally, and trying to download it must end in the 下载失败...
        // toast.
        Intent unknown = new Intent(context, ShowLessonActivity.class).putExtra("course_id", 999);
        ShowLessonActivity waiting = Robolectric.buildActivity(ShowLessonActivity.class, unknown).setup().get();
        waiting.showNext(null);
        StandIn.await(() -> "下载失败...".equals(ShadowToast.getTextOfLatestToast()));

        // Course 2 is stored locally without lessons; opening it downloads them, shows the first
        // lesson with its spelling, and sets the course state to 1.
        new CourseDao(context).insertCourse(course(2, 1, "身体"));
        Intent intent = new Intent(context, ShowLessonActivity.class).putExtra("course_id", 2);
        ShowLessonActivity show = Robolectric.buildActivity(ShowLessonActivity.class, intent).setup().get();
        StandIn.await(() -> "眼睛".equals(text(show, R.id.show_lesson_name)));
        assertEquals("yǎn jing", text(show, R.id.show_lesson_desc));
        assertEquals(1, new CourseDao(context).getCourse(2).getState());
        show.showNext(null);
        assertEquals("耳朵", text(show, R.id.show_lesson_name));
        // Two steps back from the second lesson stay on the first, so showPrevious stops at the
        // start instead of wrapping.
        show.showPrevious(null);
        show.showPrevious(null);
        assertEquals("眼睛", text(show, R.id.show_lesson_name));
    }

    @Test
    public void articlesAreRefreshedForTheAgeAndOpened() throws Exception {
        // For a 24-month user the server's article list has two entries.
        Constant.LOGIN_USER = baby(24, 1);
        FindActivity find = Robolectric.setupActivity(FindActivity.class);
        ListView list = (ListView) find.findViewById(R.id.course_list);
        StandIn.await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(find).getNextStartedActivity();
        String url = page.getStringExtra("url");
        // Either article may come first, so the url is matched against both ids, 2 and 3.
        assertTrue(url, url.matches("http://www.earlylearning.example/article/[23].html"));
        ShowArticleActivity article = Robolectric.buildActivity(ShowArticleActivity.class, page).setup().get();
        // ShowArticleActivity loads the url it was given into its WebView.
        assertEquals(url, shadowOf((WebView) article.findViewById(R.id.wv_article)).getLastLoadedUrl());
    }
}
