package com.brinotia.meng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.brinotia.meng.activity.OnlineCourseListActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Test support: the stand-in server, reached through the JVM's HTTP proxy settings, and waiting
 * for background work that reports on the main looper.
 */
public final class StandIn {

    private static StandInServer server;
    private static int port;

    public static synchronized StandInServer start() throws Exception {
        if (server == null) {
            server = new StandInServer(new File("stubs/data"));
            port = server.start(0);
        }
        // each test sandbox has its own server
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        return server;
    }

    /** An address on the stand-in itself, for settings that take one. */
    public static String url(String path) {
        return "http://localhost:" + port + path;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Opens a row of a type's course list as a tap there does, and waits for its first lesson. */
    public static Activity openFromList(int type, int row) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, OnlineCourseListActivity.class).putExtra("course_id", type);
        OnlineCourseListActivity list = Robolectric.buildActivity(OnlineCourseListActivity.class, intent).setup().get();
        ListView courses = (ListView) list.findViewById(R.id.course_list);
        await(() -> courses.getAdapter().getCount() > row);
        courses.performItemClick(null, row, row);
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity study = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open)
                .setup().get();
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return study;
    }

    /** The view of page i of a pager whose adapter is a FragmentPagerAdapter. */
    public static View page(FragmentActivity activity, int pagerId, int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i).getView();
    }
}
