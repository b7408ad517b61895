/*
 * Exercises the main tab screen: turning pages through the static MainTabActivity.selectTab or the
 * bottom bar, and the game tab's course groups with the recognition list they lead to. It also
 * covers pull to refresh, load more and the detail page on the story tab, and the settings page
 * for a plain user and a VIP. StandIn.page gives the view of one page of the vp_main pager, and
 * StandIn.await waits for loads that finish later.
 */
package com.brinotia.meng.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.quavotia.activity.study.StoryDetailActivity;
import cn.quavotia.ai.recognition.RecognitionMainListActivity;
import cn.quavotia.component.WrapContentGridView;
import cn.quavotia.component.listview.RefreshListView;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.db.dao.StoryDao;
import cn.quavotia.model.story.StoryArticle;

import com.brinotia.meng.R;
import com.brinotia.meng.StandIn;
import com.brinotia.meng.activity.MainTabActivity;
import com.brinotia.meng.activity.OnlineCourseListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Set up again before each test. The settings test replaces it so that the screen reads the
     * settings it has just changed.
     */
    private MainTabActivity tabs;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        tabs = Robolectric.setupActivity(MainTabActivity.class);
    }

    @Test
    public void selectTabTurnsThePageAndTheBottomBarFollows() {
        // selectTab is static and turns the pager of the screen built in setUp. Page 2 is the
        // story tab, and the bottom bar marks it as selected. Clicking the game tab then moves to
        // page 1.
        MainTabActivity.selectTab(2);
        assertEquals(2, ((ViewPager) tabs.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(tabs.findViewById(R.id.ll_tab_story).isSelected());
        assertFalse(tabs.findViewById(R.id.ll_tab_home).isSelected());
        tabs.findViewById(R.id.ll_tab_game).performClick();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(tabs.findViewById(R.id.ll_tab_game).isSelected());
    }

    @Test
    public void gameGroupsOpenTheRecognitionListAndItsCourses() throws Exception {
        MainTabActivity.selectTab(1);
        // The game page loads two groups, and their rows are built straight from the adapters and
        // clicked. The second type in the first group opens course 17. The first type in the
        // second group, 智能识别, opens the recognition list.
        ListView groups = (ListView) StandIn.page(tabs, R.id.vp_main, 1).findViewById(R.id.course_list);
        StandIn.await(() -> groups.getAdapter().getCount() == 2);
        View hands = groups.getAdapter().getView(0, null, groups);
        WrapContentGridView handTypes = (WrapContentGridView) hands.findViewById(R.id.gv_course_group);
        handTypes.getAdapter().getView(1, null, handTypes).findViewById(R.id.ll_course_type).performClick();
        assertEquals(17, shadowOf(tabs).getNextStartedActivity().getIntExtra("course_id", 0));
        View row = groups.getAdapter().getView(1, null, groups);
        assertEquals("智能识别", ((TextView) row.findViewById(R.id.tv_course_group_title)).getText().toString());
        WrapContentGridView grid = (WrapContentGridView) row.findViewById(R.id.gv_course_group);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_course_type).performClick();
        Intent recognition = shadowOf(tabs).getNextStartedActivity();
        assertEquals(RecognitionMainListActivity.class.getName(), recognition.getComponent().getClassName());

        // The recognition list has two types. Clicking position 1, 识字卡, opens the online course
        // list for course id 2012.
        RecognitionMainListActivity list = Robolectric.buildActivity(RecognitionMainListActivity.class, recognition).setup().get();
        ListView types = (ListView) list.findViewById(R.id.course_list);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("识字卡", types.getAdapter().getItem(1));
        types.performItemClick(null, 1, 1);
        Intent courses = shadowOf(list).getNextStartedActivity();
        assertEquals(OnlineCourseListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals(2012, courses.getIntExtra("course_id", 0));
    }

    @Test
    public void storiesRefreshLoadMoreAndOpen() throws Exception {
        // stored before the story page is made: story 0, which the server does not list, and ten newer
        List<StoryArticle> stored = new ArrayList<>();
        for (int id = 0; id <= 10; id++) {
            StoryArticle article = new StoryArticle();
            article.setId(id);
            article.setTitle("故事" + id);
            article.setImage("story" + id + ".png");
            stored.add(article);
        }
        StoryDao.getInstance(RuntimeEnvironment.getApplication()).saveArticles(stored);
        MainTabActivity.selectTab(2);
        RefreshListView stories = (RefreshListView) StandIn.page(tabs, R.id.vp_main, 2).findViewById(R.id.rlv_story_list);
        // header + 12 newest from the server + footer
        StandIn.await(() -> stories.getAdapter().getCount() == 14);
        // Position 0 is the header, a TextView whose text follows the refresh state.
        TextView header = (TextView) stories.getAdapter().getView(0, null, stories);

        // This single gesture presses at y 10, drags to y 400 and releases there, which pulls the
        // header far enough to start a refresh. The header shows 正在刷新… during the reload and goes
        // back to 下拉刷新 when it ends.
        long t = SystemClock.uptimeMillis();
        stories.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        stories.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        stories.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 50, 400, 0));
        stories.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        assertEquals("正在刷新…", header.getText().toString());
        StandIn.await(() -> "下拉刷新".equals(header.getText().toString()));
        // the same twelve come again and are not repeated
        assertEquals(14, stories.getAdapter().getCount());

        // Selecting the second-to-last position, which is the last story before the footer, makes
        // the list load its next page.
        stories.setSelection(stories.getAdapter().getCount() - 2);
        // the second stored page holds stories 2, 1 and 0: only story 0 is not shown yet
        StandIn.await(() -> stories.getAdapter().getCount() > 14);
        // Positions 1 to count - 2 leave out the header and footer, and each id may appear only
        // once. 13 distinct ids are the 12 stories from the server plus story 0, which lands at
        // position 13, right after them.
        Set<Integer> ids = new HashSet<>();
        for (int i = 1; i < stories.getAdapter().getCount() - 1; i++) {
            assertTrue(ids.add(((StoryArticle) stories.getAdapter().getItem(i)).getId()));
        }
        assertEquals(13, ids.size());
        assertEquals(0, ((StoryArticle) stories.getAdapter().getItem(13)).getId());

        // Position 1 holds the newest story, id 12, which is passed on as param_1_. The detail
        // page then shows that story's title and the start of its content.
        stories.performItemClick(null, 1, 1);
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(12, detail.getIntExtra("param_1_", 0));
        StoryDetailActivity story = Robolectric.buildActivity(StoryDetailActivity.class, detail).setup().get();
        assertEquals("拇指姑娘", ((TextView) story.findViewById(R.id.titleTextView)).getText().toString());
        assertTrue(((TextView) story.findViewById(R.id.tv_story_content)).getText().toString().startsWith("拇指姑娘的故事"));
    }

    @Test
    public void settingsPageForAVipAndANonVip() {
        SettingDao settings = SettingDao.getInstance(RuntimeEnvironment.getApplication());
        // A value under KEY_LOGIN_USER_VIP_EXPIRE alone does not make the user a VIP. The badge
        // stays hidden, the value is shown as points, and the name row asks the user to log in.
        settings.saveSetting("KEY_LOGIN_USER_VIP_EXPIRE", "120");
        MainTabActivity.selectTab(3);
        View page = StandIn.page(tabs, R.id.vp_main, 3);
        assertEquals(View.GONE, page.findViewById(R.id.iv_user_vip).getVisibility());
        assertEquals("积分:120", ((TextView) page.findViewById(R.id.tv_vip_desc)).getText().toString());
        assertEquals("立即登录", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());

        // The VIP status, a union id and a user name are saved here. The screen is then built
        // again, and the settings page shows the badge, the VIP label, the stored name and a VIP
        // description.
        settings.saveSetting("key_status_vip", "true");
        settings.saveSetting("KEY_LOGIN_USER_UNION_ID", "wx-union-1");
        settings.saveSetting("KEY_LOGIN_USER_NAME", "豆豆妈妈");
        tabs = Robolectric.setupActivity(MainTabActivity.class);
        MainTabActivity.selectTab(3);
        page = StandIn.page(tabs, R.id.vp_main, 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_user_vip).getVisibility());
        assertEquals("VIP会员", ((TextView) page.findViewById(R.id.tv_vip_status)).getText().toString());
        assertEquals("豆豆妈妈", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_vip_desc)).getText().toString().startsWith("您已是VIP会员"));
    }
}
