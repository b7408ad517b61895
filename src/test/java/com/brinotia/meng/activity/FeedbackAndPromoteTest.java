/*
 * Tests two screens against the StandIn server. On the feedback screen, a blank text is refused
 * with a toast, while a real text is sent, clears the field and moves the pager to page 1, where
 * the question is listed with an answer containing the given contact. On the promote screen, the
 * server lists two apps: an installed one gets an action button that launches it, and a row tap
 * opens either a market link or a web page, with the server counting the click.
 */
package com.brinotia.meng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.meng.R;
import com.brinotia.meng.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPromoteTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void emptyFeedbackIsRefusedSentFeedbackIsListedWithItsReply() throws Exception {
        StandIn.start();
        FeedbackActivity page = Robolectric.setupActivity(FeedbackActivity.class);
        EditText description = (EditText) page.findViewById(R.id.et_feedback_description);
        // Spaces alone count as empty, so sendFeedback refuses them with the 请填写反馈内容 toast.
        description.setText("  ");
        page.sendFeedback(null);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        description.setText("希望多一些儿歌");
        ((EditText) page.findViewById(R.id.et_feedback_contact)).setText("mama@example.com");
        page.sendFeedback(null);
        // The feedback list is on pager page 1, found by FragmentPagerAdapter's fragment tag.
        ListView list = (ListView) StandIn.page(page, R.id.ViewPagerLayout, 1).findViewById(R.id.lv_feedback_list);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.ViewPagerLayout)).getCurrentItem());
        // The second tab header is selected together with the pager page.
        assertTrue(page.findViewById(R.id.ll_my_feedback).isSelected());
        assertEquals("", description.getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("希望多一些儿歌", ((TextView) row.findViewById(R.id.tv_feedback_question)).getText().toString());
        // The answer text is only required to contain the contact given with the question.
        assertTrue(((TextView) row.findViewById(R.id.tv_feedback_answer)).getText().toString().contains("mama@example.com"));
    }

    @Test
    public void promotedAppsOpenTheirTargetReportTheClickAndStartAnInstalledOne() throws Exception {
        StandInServer server = StandIn.start();
        // Registers the package with a MAIN/LAUNCHER activity, so the package manager can give a
        // launch intent for it and row 0 counts as installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.brinotia.pinyin";
        shadowOf(context.getPackageManager()).installPackage(installed);
        ComponentName launcher = new ComponentName("com.brinotia.pinyin", "com.brinotia.pinyin.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        PromoteActivity page = Robolectric.setupActivity(PromoteActivity.class);
        ListView list = (ListView) page.findViewById(R.id.list_promote);
        StandIn.await(() -> list.getAdapter().getCount() == 2);
        View second = list.getAdapter().getView(1, null, list);
        // Row 1 is not installed, so its action button is hidden and tv_install is shown instead.
        assertEquals(View.GONE, second.findViewById(R.id.btn_action).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_install).getVisibility());

        // The action button on the installed row starts an intent aimed at that package.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_action).performClick();
        assertEquals("com.brinotia.pinyin", shadowOf(page).getNextStartedActivity().getPackage());

        list.performItemClick(null, 0, 0);
        // Tapping row 0 opens its market details link, and the StandIn server records one click
        // for promote id 1.
        assertEquals("market://details?id=com.brinotia.pinyin", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(1, server.clicks(1));
        list.performItemClick(null, 1, 1);
        // Row 1 links to a web page instead, so its intent carries an http address.
        assertEquals("http://www.earlylearning.example/math.html", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
