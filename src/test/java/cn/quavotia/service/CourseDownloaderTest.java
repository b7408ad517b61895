/*
 * Tests CourseDownloader.unZipFile with archives built on the fly. A valid course archive fills
 * the course row, its lessons and its files, and an entry whose path leaves the target folder
 * makes the call throw ZipException without leaving a file or a course row behind. The zip helper
 * takes alternating name and content strings.
 */
package cn.quavotia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.model.Course;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseDownloaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unzipStoresLessonsFilesAndState() throws Exception {
        CourseDao dao = CourseDao.getInstance(context);
        Course listed = new Course();
        listed.setId(7);
        listed.setLastTime(500);
        // A course row with lastTime 500 exists before unzipping, as a listed course would.
        dao.saveUnempty(listed);

        // index.json holds the course name, the type and two lessons; 71.lrc is an ordinary entry
        // to be extracted.
        File zip = zip("index.json", "{\"name\":\"水果\",\"type\":1,\"lessons\":[{\"id\":71,\"name\":\"苹果\"},{\"id\":72,\"name\":\"香蕉\"}]}",
                "71.lrc", "苹果");
        CourseDownloader.unZipFile(context, zip, 7);

        // After unzipping, the row has the name from index.json, state 1, currentTime equal to the
        // 500 set beforehand, and both lessons in archive order.
        Course course = dao.getCourse(7, true);
        assertEquals("水果", course.getName());
        assertEquals(1, course.getState());
        assertEquals(500, course.getCurrentTime());
        assertEquals(2, course.getLessons().size());
        assertEquals("香蕉", course.getLessons().get(1).getName());
        assertTrue(new File(context.getFilesDir(), "71.lrc").exists());
        // index.json is read but not written to the files folder, while other entries are.
        assertFalse(new File(context.getFilesDir(), "index.json").exists());
    }

    @Test
    public void entryClimbingOutOfItsFolderIsRefused() throws Exception {
        // The ../ entry would resolve to the parent of the files folder; it comes before
        // index.json in the archive.
        File zip = zip("../evil.png", "x", "index.json", "{\"lessons\":[{\"id\":81}]}");
        try {
            CourseDownloader.unZipFile(context, zip, 8);
            fail();
        } catch (ZipException expected) {
        }
        // Neither the escaping file nor a row for course 8 may exist after the refusal.
        assertFalse(new File(context.getFilesDir().getParentFile(), "evil.png").exists());
        assertNull(CourseDao.getInstance(context).getCourse(8));
    }

    private File zip(String... entries) throws Exception {
        File file = File.createTempFile("course", ".zip");
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
        // Entries alternate name then content, written as UTF-8; an odd count would make entries[i
        // + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < entries.length; i += 2) {
            zos.putNextEntry(new ZipEntry(entries[i]));
            zos.write(entries[i + 1].getBytes("UTF-8"));
            zos.closeEntry();
        }
        zos.close();
        return file;
    }
}
