/*
 * Robolectric tests for the player service and its broadcast, the daily reminder and its
 * notification, the media monitor thread, the play-list DAO and adapter, and the speech search
 * dialog. Tests that play sound first call storeCourse, so the course row and a sound file exist
 * in the app's database and storage. setUp gives every media source a duration so the shadow
 * player can play it. MediaUtils.player is static and shared, so the tests that play something
 * leave it stopped or null.
 */
package com.brinotia.meng.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.model.Course;
import cn.quavotia.utils.MediaUtils;
import cn.quavotia.utils.StorageUtils;

import com.brinotia.meng.R;
import com.brinotia.meng.activity.MainTabActivity;
import com.brinotia.meng.adapter.PlayListAdapter;
import com.brinotia.meng.ai.asr.AsrSearchDialog;
import com.brinotia.meng.db.dao.PlayListDao;
import com.brinotia.meng.model.PlayList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Robolectric's shadow player needs media info for a data source before it can play it.
        // This provider gives every source a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void storeCourse(int id, String name) throws Exception {
        Course course = new Course();
        course.setId(id);
        course.setName(name);
        course.setImage("C" + id + ".jpg");
        CourseDao.getInstance(context).saveOrUpdate(course);
        // The one-byte file only has to exist under the course's voice name, so the sound lookup
        // finds a file.
        StorageUtils.saveToStorage(context, course.getVoice(), new byte[] { 1 });
    }

    @Test
    public void playerServicePlaysTheCurrentCourseOnAction1AndStopsOn2() throws Exception {
        storeCourse(101, "水果");
        SettingDao.getInstance(context).saveSetting("key_current_play", "101");
        // Two start commands with flags 0 and start ids 1 and 2. The play and stop actions come
        // later, by broadcast.
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class).create().startCommand(0, 1)
                .startCommand(0, 2);
        // Extra "action" 1 plays the course whose id is stored under key_current_play, which is
        // 101 here.
        context.sendBroadcast(new Intent("com.brinotia.activity.player").putExtra("action", 1));
        // Broadcasts are delivered on the main looper, so it has to be idled before checking the
        // result.
        ShadowLooper.idleMainLooper();
        assertTrue(MediaUtils.isPlaying());
        String voice = new File(context.getFilesDir(), "C101.mp3").getPath();
        assertEquals(DataSource.toDataSource(voice), shadowOf(MediaUtils.player).getDataSource());
        context.sendBroadcast(new Intent("com.brinotia.activity.player").putExtra("action", 2));
        ShadowLooper.idleMainLooper();
        // Action 2 stops playback and leaves MediaUtils.player null.
        assertNull(MediaUtils.player);

        // started twice, it leaves no receiver behind once it is gone
        service.destroy();
        context.sendBroadcast(new Intent("com.brinotia.activity.player").putExtra("action", 1));
        ShadowLooper.idleMainLooper();
        assertNull(MediaUtils.player);
    }

    @Test
    public void reminderPastTodayFiresTomorrowAndItsNotificationOpensTheMainTabs() throws Exception {
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -30);
        // The reminder time is already 30 minutes gone, so the first trigger moves one day on. For
        // example, at 10:00 a 9:30 reminder first fires at 9:30 tomorrow.
        long expected = earlier.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
        new ReminderManager(context).startReminder(earlier);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(expected, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Fires the alarm's PendingIntent by hand, and idling lets the code it starts post the
        // notification.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("宝宝，该学习啦！", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainTabActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void monitorReportsEachListedPositionOncePlaybackPassesIt() throws Exception {
        storeCourse(102, "动物");
        MediaUtils.playStorage(context, "C102.mp3");
        // Synchronized because the callback runs on the monitor's own thread.
        List<Integer> reported = Collections.synchronizedList(new ArrayList<>());
        List<Integer> positions = new ArrayList<>(Arrays.asList(100, 300));
        // The positions list must be mutable: the monitor removes each position it reports, and
        // the list is checked empty at the end.
        MediaMonitor monitor = new MediaMonitor(MediaUtils.player, positions, reported::add);
        // 150 has passed 100 but not 300.
        shadowOf(MediaUtils.player).setCurrentPosition(150);
        // Polls for up to 100 × 50 ms = 5 s for the first report.
        for (int i = 0; i < 100 && reported.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The extra wait shows that 100 is not reported twice and 300 not yet.
        Thread.sleep(300);
        assertEquals(Arrays.asList(100), reported);
        shadowOf(MediaUtils.player).setCurrentPosition(350);
        // Waits up to 10 s for the monitor thread to finish.
        monitor.join(10000);
        assertEquals(Arrays.asList(100, 300), reported);
        assertTrue(positions.isEmpty());
        MediaUtils.stop();
    }

    @Test
    public void playListGivesTheNextOfATypeAndUpdatesKeepingItsCreation() throws Exception {
        PlayListDao dao = new PlayListDao(context);
        // Types are 4, 4, 3, 4, with creation times of 10, 20, 30 and 40 s.
        dao.save(entry(1, 4, 10));
        dao.save(entry(2, 4, 20));
        dao.save(entry(3, 3, 30));
        dao.save(entry(4, 4, 40));
        // newest created first within the type: 4, 2, 1
        assertEquals(2, dao.queryNext(4, 4).getId());
        assertEquals(1, dao.queryNext(2, 4).getId());
        assertNull(dao.queryNext(1, 4));

        // Same id, a later creation time and status 1. The update takes the new status but keeps
        // the stored creation time of 20 s.
        PlayList changed = entry(2, 4, 50);
        changed.setStatus(1);
        dao.saveOrUpdate(changed);
        assertEquals(1, dao.query(2).getStatus());
        assertEquals(new Date(20_000), dao.query(2).getCreateTime());
        // Id 5 is new, so it is inserted, and type 4 then holds ids 1, 2, 4 and 5.
        dao.saveOrUpdate(entry(5, 4, 60));
        assertEquals(4, dao.queryByType(4).size());

        storeCourse(1, "日常用品");
        storeCourse(2, "身体");
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(activity);
        View.OnClickListener onDelete = v -> { };
        // Starts from the type-3 list, then updateCourse replaces it with entries 2 and 1.
        PlayListAdapter adapter = new PlayListAdapter(activity, dao.queryByType(3), onDelete);
        adapter.updateCourse(Arrays.asList(entry(2, 4, 0), entry(1, 4, 0)), false);
        // Position 1 holds entry 1, which names course 1. The tag 1 is both that position and that
        // id.
        View row = adapter.getView(1, null, list);
        assertEquals("日常用品", ((TextView) row.findViewById(R.id.course_name)).getText().toString());
        assertEquals(1, row.findViewById(R.id.btn_delete_course).getTag());
        assertEquals(View.GONE, row.findViewById(R.id.ll_message_item).getVisibility());
    }

    /**
     * Seconds become milliseconds in long arithmetic, and the creation and update times are equal.
     */
    private static PlayList entry(int id, int type, int seconds) {
        PlayList entry = new PlayList();
        entry.setId(id);
        entry.setType(type);
        entry.setCreateTime(new Date(seconds * 1000L));
        entry.setUpdateTime(new Date(seconds * 1000L));
        return entry;
    }

    @Test
    public void speechSearchShowsTheKeywordsOnceShown() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AsrSearchDialog dialog = new AsrSearchDialog(activity);
        dialog.show();
        // The message is set after show(), and the keyword view must still show it.
        dialog.setMessage("苹果 香蕉");
        assertEquals("苹果 香蕉", ((TextView) dialog.findViewById(R.id.tv_asr_keywords)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
