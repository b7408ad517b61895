/*
 * Each screen after the first is built by hand from the Intent the previous screen started, read
 * from its shadow and passed to Robolectric.buildActivity, since Robolectric does not launch
 * started activities itself. Between steps, settle runs the main looper and sleeps so images can
 * load, and show prints the visible texts of the part that matters while drawing the whole window.
 * The numbered names fix the order of the output and become the file names.
 */
package com.brinotia.meng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.meng.activity.MainTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): boots the app from MainActivity against the stand-in server,
 * walks its main screens, prints what each shows and saves a picture of each under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Created with mkdirs at the start; show writes name.png here, replacing any file of that
     * name.
     */
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        StandIn.start();
        dir.mkdirs();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The start screen is pictured before its next Intent is read, while it is still showing.
        show("1-start", main, main.getWindow().getDecorView());
        Intent next = shadowOf(main).getNextStartedActivity();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // The names are in tab order, so index i names the picture of page i.
        String[] pages = { "2-study", "3-games", "4-stories", "5-me" };
        for (int i = 0; i < pages.length; i++) {
            // The tab is selected and given time to load before its page view is looked up by
            // FragmentPagerAdapter's tag.
            MainTabActivity.selectTab(i);
            settle();
            show(pages[i], tabs, StandIn.page(tabs, R.id.vp_main, i));
        }

        // Back on the first tab, tapping the first type opens its course list, and tapping the
        // first course there opens the study screen.
        MainTabActivity.selectTab(0);
        GridView types = (GridView) StandIn.page(tabs, R.id.vp_main, 0).findViewById(R.id.course_list);
        types.performItemClick(null, 0, 0);
        Activity courses = open(shadowOf(tabs).getNextStartedActivity());
        ListView list = (ListView) courses.findViewById(R.id.course_list);
        // The list fills from the server, so the tap waits until it has at least one row.
        StandIn.await(() -> list.getAdapter().getCount() > 0);
        settle();
        show("6-courses", courses, courses.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        Activity study = open(shadowOf(courses).getNextStartedActivity());
        // The study screen counts as ready once show_lesson_image is in its view tree.
        StandIn.await(() -> study.findViewById(R.id.show_lesson_image) != null);
        settle();
        show("7-word-study", study, study.getWindow().getDecorView());
    }

    /**
     * Builds the activity class the Intent names, with that Intent as its launch intent, and runs
     * it through create, start and resume.
     */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // lets pictures arrive from the stand-in
    private static void settle() throws InterruptedException {
        // Ten rounds of a looper pass and a 200 ms sleep, about two seconds in all, let background
        // loads post their results.
        for (int i = 0; i < 10; i++) {
            StandIn.await(() -> true);
            Thread.sleep(200);
        }
    }

    /**
     * Texts come only from content, but the picture is drawn from the whole decor view, so a tab
     * page is pictured together with the window around it.
     */
    private void show(String name, Activity activity, View content) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(content, texts);
        System.out.println(name + ": " + activity.getClass().getSimpleName() + " " + texts);
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first, skipping any view that is not shown together with its children,
     * and records every non-empty TextView text, which includes buttons and edit fields since they
     * extend TextView.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
