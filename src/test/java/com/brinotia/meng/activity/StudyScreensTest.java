/*
 * Drives the word, poem, song, story, painting, fill-colour, quiz and course-info screens under
 * Robolectric. Each course is opened either from a list row through StandIn.openFromList or
 * directly with a course_id extra. The tests inspect the screens through their views: texts walks
 * the view tree, and word joins the characters of the lesson name row. They also read back what
 * the screens persist, through CourseDao and SettingDao. Before each test the two VM values that
 * some tests change are reset, so no test inherits another's state.
 */
package com.brinotia.meng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quavotia.component.WriteView;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.model.Course;

import com.brinotia.meng.R;
import com.brinotia.meng.StandIn;
import com.brinotia.meng.util.VM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {

    /**
     * Application context, used to build intents and to reach the DAOs that the screens write to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Reset here because bannerIsHiddenForVipAndShownOtherwise sets VM.vip to true during its
        // run.
        VM.courseSort = 0;
        VM.vip = false;
        // Any media data source reports a 200 ms duration and no preparation delay, so the study
        // screens' players can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /**
     * Opens the course in the given row of the list for the given course type and returns the
     * screen that comes up. The casts below pair type 1 with StudyWordActivity, 3 with
     * StudyListenActivity, 4 with StudySongActivity, 7 with StudyStoryActivity, 13 with
     * StudyPaintActivity and 17 with StudyFillColorActivity.
     */
    private Activity study(int type, int row) throws Exception {
        return StandIn.openFromList(type, row);
    }

    /**
     * Collects the text of every shown view with this id, depth-first in child order, starting
     * with the view itself. A match is cast to TextView, so the id must name text views. A view
     * inside a hidden parent also fails isShown, so a hidden subtree adds nothing, although it is
     * still walked.
     */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    private static String word(Activity activity) {
        // The word is laid out as one show_lesson_name view per character, each with its pinyin in
        // show_lesson_desc. Joining the characters in order rebuilds the word, so two views
        // holding 苹 and 果 give 苹果.
        return String.join("", texts(activity.findViewById(R.id.ll_lesson_name), R.id.show_lesson_name));
    }

    @Test
    public void courseNotStoredIsDownloadedWithProgressAndShown() throws Exception {
        // Course 101 is not stored before this test, so opening it downloads it first. Afterwards
        // the progress dialog is closed with its message at 100%, and the stored course has state
        // 1 and equal last and current times.
        StudyWordActivity study = (StudyWordActivity) study(1, 0);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertEquals("加载中…100%", shadowOf(dialog).getMessage().toString());
        assertEquals("苹果", word(study));
        Course course = CourseDao.getInstance(context).getCourse(101);
        assertEquals(1, course.getState());
        assertEquals(course.getLastTime(), course.getCurrentTime());
    }

    @Test
    public void courseOpenedBeforeItIsStoredIsFetchedByIdAndQuizzesOnItsThreeNames() throws Exception {
        // No list row is involved here: only the id reaches the screen, which fetches course 201
        // itself, and the test waits for the loading dialog to close.
        Intent intent = new Intent(context, StudyWordActivity.class).putExtra("course_id", 201);
        StudyWordActivity study = Robolectric.buildActivity(StudyWordActivity.class, intent).setup().get();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Course course = CourseDao.getInstance(context).getCourse(201, true);
        assertEquals("Colors", course.getName());
        assertEquals("red", word(study));

        // The quiz is opened with the same intent, so it uses the same course. Its four buttons
        // hold the course's three names plus one empty label. They are compared after sorting, so
        // the test does not depend on their order on screen.
        SelectWordActivity quiz = Robolectric.buildActivity(SelectWordActivity.class, intent).setup().get();
        List<String> names = new ArrayList<>();
        for (int id : new int[] { R.id.btn_select1, R.id.btn_select2, R.id.btn_select3, R.id.btn_select4 }) {
            names.add(((Button) quiz.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("", "blue", "green", "red"), names.stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        // Unlike course 201, this course already exists in the database with an id, type and
        // image, so opening it goes to the download. That download fails, and the test expects the
        // failure toast with the loading dialog closed.
        Course missing = new Course();
        missing.setId(999);
        missing.setType(1);
        missing.setImage("C999.jpg");
        CourseDao.getInstance(context).saveUnempty(missing);
        Intent intent = new Intent(context, StudyWordActivity.class).putExtra("course_id", 999);
        Robolectric.buildActivity(StudyWordActivity.class, intent).setup();
        StandIn.await(() -> "课程下载失败，请稍后再试。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Native graphics mode makes the pad's bitmap hold real pixels that getPixel can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordStudyStepsKeepsItsPlayModeAndWritesChineseNames() throws Exception {
        StudyWordActivity study = (StudyWordActivity) study(1, 0);
        // One step forward from the first word shows 香蕉, with the pinyin of its first character in
        // the first desc view. Two steps back from there pass 苹果 and do not stop at the first
        // word; they move on to 西瓜.
        study.showNext(null);
        assertEquals("香蕉", word(study));
        assertEquals("xiāng", texts(study.findViewById(R.id.ll_lesson_name), R.id.show_lesson_desc).get(0));
        study.showPrevious(null);
        study.showPrevious(null);
        assertEquals("西瓜", word(study));

        // One click switches the play mode to 单曲循环 and saves 1 under key_setting_play_mode. A
        // newly opened screen for the same course reads that value back into playMode.
        study.findViewById(R.id.ib_play_mode).performClick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SettingDao.getInstance(context).getIntValue("key_setting_play_mode", 0));
        Intent again = new Intent(context, StudyWordActivity.class).putExtra("course_id", 101);
        StudyWordActivity reopened = Robolectric.buildActivity(StudyWordActivity.class, again).setup().get();
        assertEquals(1, reopened.playMode);

        // Tapping a character of the word opens the writing pad with a WriteView as the first
        // child of fl_pad. The child is read again after the sample click, and that is the view
        // the clear check runs on.
        LinearLayout pad = (LinearLayout) study.findViewById(R.id.ll_dialog);
        study.findViewById(R.id.ll_lesson_name).findViewById(R.id.show_lesson_name).performClick();
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertTrue(((FrameLayout) pad.findViewById(R.id.fl_pad)).getChildAt(0) instanceof WriteView);
        pad.findViewById(R.id.btn_pad_sample).performClick();
        WriteView writer = (WriteView) ((FrameLayout) pad.findViewById(R.id.fl_pad)).getChildAt(0);
        writer.clear();
        // erased to the white pad, not to black
        assertEquals(Color.WHITE, writer.getPaintBitmap().getPixel(writer.getPaintBitmap().getWidth() / 4, 10));
        // Clear and close are clicked as well, and closing hides the pad.
        pad.findViewById(R.id.btn_pad_clear).performClick();
        pad.findViewById(R.id.btn_pad_close).performClick();
        assertEquals(View.GONE, pad.getVisibility());
    }

    @Test
    public void poemPagesFourLinesThenMovesToTheNextCourse() throws Exception {
        // The poem shows four lines per page as rows of ll_lesson_image, with pinyin above each
        // character. Its six lines therefore give a page of 4 rows and then a page of 2.
        StudyListenActivity poem = (StudyListenActivity) study(3, 0);
        ViewGroup rows = (ViewGroup) poem.findViewById(R.id.ll_lesson_image);
        assertEquals(4, rows.getChildCount());
        assertEquals("jìng", texts(rows.getChildAt(0), R.id.show_lesson_desc).get(0));
        poem.showNext(null);
        assertEquals(2, rows.getChildCount());
        assertEquals("低头思故乡", String.join("", texts(rows.getChildAt(1), R.id.show_lesson_name)));

        // Paging on from the last page loads the next course in the list. The test waits for that
        // course's title, 春晓, to appear in the name row. The image row is then looked up again
        // before its four lines are checked.
        poem.showNext(null);
        StandIn.await(() -> texts(poem.findViewById(R.id.ll_lesson_name), R.id.show_lesson_name).contains("春晓"));
        ViewGroup next = (ViewGroup) poem.findViewById(R.id.ll_lesson_image);
        assertEquals(4, next.getChildCount());
        assertEquals("春眠不觉晓", String.join("", texts(next.getChildAt(1), R.id.show_lesson_name)));
    }

    @Test
    public void songShowsAllItsLinesAndChangesCourse() throws Exception {
        // Unlike the poem, a song shows all its lines at once: 2 rows for the first song and 5 for
        // the next. Both next and previous change the course, so each step waits for the new
        // title.
        StudySongActivity song = (StudySongActivity) study(4, 0);
        assertEquals("小星星", ((TextView) song.findViewById(R.id.show_lesson_name)).getText().toString());
        assertEquals(2, ((ViewGroup) song.findViewById(R.id.ll_lesson_image)).getChildCount());
        song.showNext(null);
        StandIn.await(() -> "两只老虎".equals(((TextView) song.findViewById(R.id.show_lesson_name)).getText().toString()));
        assertEquals(5, ((ViewGroup) song.findViewById(R.id.ll_lesson_image)).getChildCount());
        song.showPrevious(null);
        StandIn.await(() -> "小星星".equals(((TextView) song.findViewById(R.id.show_lesson_name)).getText().toString()));
    }

    @Test
    public void storyTextComesFromItsLrcOrItsDescription() throws Exception {
        // Story content is a single TextView. The first story's text is two lines joined by a
        // newline, and stepping to the next story replaces both its title and its content.
        StudyStoryActivity story = (StudyStoryActivity) study(7, 0);
        TextView content = (TextView) story.findViewById(R.id.show_lesson_content);
        assertEquals("兔子和乌龟要比赛跑步。\n兔子跑得快，在树下睡着了。", content.getText().toString());
        story.showNext(null);
        assertEquals("乌龟赢了", ((TextView) story.findViewById(R.id.show_lesson_name)).getText().toString());
        assertEquals("乌龟一步一步爬到了终点。", content.getText().toString());
    }

    @Test
    public void paintingOpensTheDrawingPad() throws Exception {
        // The painting screen hides the play mode button. Its write button opens the same pad as
        // the word screen, but with the sample button hidden, and closing hides the pad again.
        StudyPaintActivity paint = (StudyPaintActivity) study(13, 0);
        assertEquals(View.GONE, paint.findViewById(R.id.ib_play_mode).getVisibility());
        assertEquals("苹果", ((TextView) paint.findViewById(R.id.show_lesson_name)).getText().toString());
        paint.findViewById(R.id.btn_write).performClick();
        LinearLayout pad = (LinearLayout) paint.findViewById(R.id.ll_dialog);
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.GONE, pad.findViewById(R.id.btn_pad_sample).getVisibility());
        assertNotNull(((FrameLayout) pad.findViewById(R.id.fl_pad)).getChildAt(0));
        pad.findViewById(R.id.btn_pad_close).performClick();
        assertEquals(View.GONE, pad.getVisibility());
    }

    @Test
    public void quizCountsWrongAnswersStoresTheScoreFromCourseInfo() throws Exception {
        // Opening course 101 from the list stores it, so the info page can read it. A course that
        // has never been quizzed shows 0分.
        study(1, 0);
        Intent info = new Intent(context, ShowCourseInfoActivity.class).putExtra("course_id", 101);
        ShowCourseInfoActivity page = Robolectric.buildActivity(ShowCourseInfoActivity.class, info).setup().get();
        assertEquals("水果", ((TextView) page.findViewById(R.id.course_name)).getText().toString());
        assertEquals("0分", ((TextView) page.findViewById(R.id.course_score)).getText().toString());

        // Starting the game finishes the info page, and the intent it started is used to open the
        // quiz.
        page.playGame(null);
        Intent game = shadowOf(page).getNextStartedActivity();
        assertTrue(page.isFinishing());
        SelectWordActivity quiz = Robolectric.buildActivity(SelectWordActivity.class, game).setup().get();
        int[] buttons = { R.id.btn_select1, R.id.btn_select2, R.id.btn_select3, R.id.btn_select4 };
        int errors = 0;
        // There are four questions, each with four distinct choices. Buttons are clicked in order
        // until one shows no toast, which means it was the right answer. Each click that shows the
        // 答错了！ toast counts as one error.
        for (int question = 0; question < 4; question++) {
            List<String> names = new ArrayList<>();
            for (int id : buttons) {
                names.add(((Button) quiz.findViewById(id)).getText().toString());
            }
            assertEquals(4, names.stream().distinct().count());
            for (int id : buttons) {
                int toasts = ShadowToast.shownToastCount();
                quiz.findViewById(id).performClick();
                if (ShadowToast.shownToastCount() == toasts) {
                    break;
                }
                assertEquals("答错了！", ShadowToast.getTextOfLatestToast());
                errors++;
            }
        }
        // Each error costs a quarter of 100 with integer division. For example, 3 errors give 100
        // - 300 / 4 = 25.
        int score = 100 - errors * 100 / 4;
        // The end dialog shows the score, and the same value is saved on course 101.
        AlertDialog over = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你的得分为：" + score, shadowOf(over).getMessage().toString());
        assertEquals(score, CourseDao.getInstance(context).getCourse(101).getScore());

        // A new info page shows the stored score. Studying from it starts the word screen and sets
        // the course's last-read value.
        page = Robolectric.buildActivity(ShowCourseInfoActivity.class, info).setup().get();
        assertEquals(score + "分", ((TextView) page.findViewById(R.id.course_score)).getText().toString());
        page.studyCourse(null);
        assertEquals(StudyWordActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(CourseDao.getInstance(context).getCourse(101).getLastRead());
    }

    @Test
    public void bannerIsHiddenForVipAndShownOtherwise() throws Exception {
        // With VM.vip set, the banner row is gone. With it cleared again, the screen opened for
        // course 1701 shows the banner with an AdView as its first child.
        VM.vip = true;
        StudyFillColorActivity vip = (StudyFillColorActivity) study(17, 0);
        assertEquals(View.GONE, vip.findViewById(R.id.ll_myad).getVisibility());
        VM.vip = false;
        Intent intent = new Intent(context, StudyFillColorActivity.class).putExtra("course_id", 1701);
        StudyFillColorActivity free = Robolectric.buildActivity(StudyFillColorActivity.class, intent).setup().get();
        LinearLayout ad = (LinearLayout) free.findViewById(R.id.ll_myad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getChildAt(0) instanceof com.baidu.mobads.AdView);
    }
}
