/*
 * Keeps courses in the "course" table and their lessons in the "lesson" table, linked by
 * lesson.course_id. Each table is reached through its own helper. Each call opens a writable
 * database and closes it before returning. Loaders can attach lessons by calling getLesson for
 * each course while the course cursor is still open. create_time marks when a course was last
 * touched: insertCourse, studyCourse and updateLesson set it to now, and list queries sort on it
 * newest first. Every public method except studyCourse is synchronized on the dao instance.
 */
package com.brinotia.meng.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinotia.meng.db.helper.CourseSQLHelper;
import com.brinotia.meng.db.helper.LessonSQLHelper;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.model.Lesson;
import com.brinotia.meng.util.Constant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseDao {
	/**
	 * Course rows are read and written through this helper, and lesson rows through lessonHelper.
	 * Each method picks the helper matching the table it queries.
	 */
	private CourseSQLHelper courseHelper;
	private LessonSQLHelper lessonHelper;

	public CourseDao(Context c) {
		courseHelper = new CourseSQLHelper(c);
		lessonHelper = new LessonSQLHelper(c);
	}

	/**
	 * Same as asking for the course with its lessons attached.
	 */
	public synchronized Course getCourse(long cid) {
		return getCourse(cid, true);
	}

	/**
	 * Fills fewer fields than the list loaders: age and size are not set on the returned course.
	 * Returns null when no row has the id.
	 */
	public synchronized Course getCourse(long cid, boolean withLesson) {
		Course course = null;
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		Cursor c = db.query("course", null, "id=?", new String[] { cid + "" },
				null, null, null);
		if (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			int score = c.getInt(c.getColumnIndex("score"));
			int courseType = c.getInt(c.getColumnIndex("course_type"));
			String description = c.getString(c.getColumnIndex("description"));
			String face_image = c.getString(c.getColumnIndex("face_image"));
			String createTime = c.getString(c.getColumnIndex("create_time"));
			int state = c.getInt(c.getColumnIndex("state"));
			course = new Course();
			course.setId(id);
			course.setName(name);
			course.setScore(score);
			course.setCourseType(courseType);
			course.setDescription(description);
			course.setFaceImage(face_image);
			course.setState(state);

			if (withLesson) {
				// Lessons are looked up with the requested cid rather than the id read from the
				// row. Both are equal here because the query filtered on id.
				course.setLessons(getLesson(cid));
			}
		}
		c.close();
		db.close();
		return course;
	}

	public synchronized int getCourseAmount() {
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		Cursor c = db.query("course", null, null, null, null, null, null);
		int amount = c.getCount();
		c.close();
		db.close();
		return amount;
	}

	/**
	 * Ids come back in create_time order, so the most recently touched course is first.
	 */
	public synchronized List<Integer> getCourseIds() {
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		List<Integer> courseIds = new ArrayList<Integer>();
		Cursor c = db.query("course", null, null, null, null, null,
				"create_time desc");
		while (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("id"));
			courseIds.add(id);
		}
		c.close();
		db.close();
		return courseIds;
	}

	/**
	 * withPerform is not read here; getCourse(boolean) always passes false. When withLesson is
	 * set, each course triggers one more lesson query.
	 */
	public synchronized List<Course> getCourse(boolean withLesson,
			boolean withPerform) {
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		List<Course> courses = new ArrayList<Course>();
		Cursor c = db.query("course", null, null, null, null, null,
				"create_time desc");
		while (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			int score = c.getInt(c.getColumnIndex("score"));
			int courseType = c.getInt(c.getColumnIndex("course_type"));
			int age = c.getInt(c.getColumnIndex("age"));
			int state = c.getInt(c.getColumnIndex("state"));
			String description = c.getString(c.getColumnIndex("description"));
			String face_image = c.getString(c.getColumnIndex("face_image"));
			Course course = new Course();
			course.setId(id);
			course.setName(name);
			course.setScore(score);
			course.setAge(age);
			course.setCourseType(courseType);
			course.setDescription(description);
			course.setFaceImage(face_image);
			course.setState(state);
			if (withLesson) {
				course.setLessons(getLesson(id));
			}
			courses.add(course);
		}
		c.close();
		db.close();
		return courses;
	}

	/**
	 * Loads every course row and filters by type in Java, so rows of other types are read and
	 * skipped. withPerform is not read.
	 */
	public synchronized List<Course> getGameCourse(boolean withLesson,
			boolean withPerform) {
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		List<Course> courses = new ArrayList<Course>();
		Cursor c = db.query("course", null, null, null, null, null,
				"create_time desc");
		while (c.moveToNext()) {
			int courseType = c.getInt(c.getColumnIndex("course_type"));
			// only course types 1 and 2 count as game courses
			if (courseType == 1
					|| courseType == 2) {
				int id = c.getInt(c.getColumnIndex("id"));
				String name = c.getString(c.getColumnIndex("name"));
				int score = c.getInt(c.getColumnIndex("score"));
				String description = c.getString(c
						.getColumnIndex("description"));
				String face_image = c
						.getString(c.getColumnIndex("face_image"));
				int age = c.getInt(c.getColumnIndex("age"));
				int state = c.getInt(c.getColumnIndex("state"));
				Course course = new Course();
				course.setId(id);
				course.setName(name);
				course.setScore(score);
				course.setCourseType(courseType);
				course.setDescription(description);
				course.setFaceImage(face_image);
				course.setAge(age);
				course.setState(state);
				if (withLesson) {
					course.setLessons(getLesson(id));
				}
				courses.add(course);
			}
		}
		c.close();
		db.close();
		return courses;
	}

	public synchronized List<Course> getCourse(boolean withLesson) {
		return getCourse(withLesson, false);
	}

	/**
	 * type is bound as text against course_type. Unlike getCourse, this also fills size.
	 */
	public synchronized List<Course> getCourseByType(int type,
			boolean withLesson) {
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		List<Course> courses = new ArrayList<Course>();
		Cursor c = db.query("course", null, "course_type=?",
				new String[] { type + "" }, null, null, "create_time desc");
		while (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			int score = c.getInt(c.getColumnIndex("score"));
			int courseType = c.getInt(c.getColumnIndex("course_type"));
			int age = c.getInt(c.getColumnIndex("age"));
			int state = c.getInt(c.getColumnIndex("state"));
			int size = c.getInt(c.getColumnIndex("size"));
			String description = c.getString(c.getColumnIndex("description"));
			String face_image = c.getString(c.getColumnIndex("face_image"));
			Course course = new Course();
			course.setId(id);
			course.setName(name);
			course.setScore(score);
			course.setCourseType(courseType);
			course.setDescription(description);
			course.setFaceImage(face_image);
			course.setAge(age);
			course.setState(state);
			course.setSize(size);
			if (withLesson) {
				course.setLessons(getLesson(id));
			}
			courses.add(course);
		}

		c.close();
		db.close();
		return courses;
	}

	/**
	 * Filters only on course_id and gives no sort order, so lessons come back in the order SQLite
	 * returns them. The list is empty, never null, when the course has none.
	 */
	public synchronized List<Lesson> getLesson(long cid) {
		SQLiteDatabase db = lessonHelper.getWritableDatabase();
		List<Lesson> lessons = new ArrayList<Lesson>();
		Cursor c = db.query("lesson", null, "course_id=?",
				new String[] { cid + "" }, null, null, null);
		while (c.moveToNext()) {
			String name = c.getString(c.getColumnIndex("name"));
			String description = c.getString(c.getColumnIndex("description"));
			String image_name = c.getString(c.getColumnIndex("image_name"));
			String effort_name = c.getString(c.getColumnIndex("effort_name"));
			String voice_name = c.getString(c.getColumnIndex("voice_name"));
			Lesson lesson = new Lesson();
			lesson.setName(name);
			lesson.setDescription(description);
			lesson.setImageName(image_name);
			lesson.setVoiceFileName(voice_name);
			lesson.setEffortFileName(effort_name);
			lessons.add(lesson);
		}

		c.close();
		db.close();
		return lessons;
	}

	/**
	 * create_time is always stamped with the current time formatted by Constant.DB_FORMAT,
	 * whatever the Course holds. Lessons are inserted only after the course database is closed,
	 * and each opens its own connection. A null or empty lesson list inserts no lessons.
	 */
	public synchronized void insertCourse(Course course) {
		SQLiteDatabase db = courseHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", course.getId());
		values.put("name", course.getName());
		values.put("course_type", course.getCourseType());
		values.put("score", course.getScore());
		values.put("description", course.getDescription());
		values.put("face_image", course.getFaceImage());
		values.put("age", course.getAge());
		values.put("state", course.getState());
		values.put("size", course.getSize());
		values.put("create_time", Constant.DB_FORMAT.format(new Date()));

		db.insert("course", null, values);
		db.close();

		if (course.getLessons() != null && course.getLessons().size() > 0) {
			for (Lesson l : course.getLessons()) {
				// Lessons are tied to the course through its id. For a course with id 7, each
				// lesson row gets course_id 7.
				insertLesson(l, course.getId());
			}
		}

	}

	/**
	 * courseId goes into course_id, the column that getLesson and deleteLesson filter on.
	 */
	public synchronized void insertLesson(Lesson lesson, int courseId) {
		SQLiteDatabase db = lessonHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", lesson.getName());
		values.put("description", lesson.getDescription());
		values.put("course_id", courseId);
		values.put("image_name", lesson.getImageName());
		values.put("effort_name", lesson.getEffortFileName());
		values.put("voice_name", lesson.getVoiceFileName());
		db.insert("lesson", null, values);
		db.close();

	}

	/**
	 * Only moves create_time to now. That puts the course first in every list sorted by
	 * create_time desc.
	 */
	public void studyCourse(long cid) {
		ContentValues values = new ContentValues();
		values.put("create_time", Constant.DB_FORMAT.format(new Date()));
		String where = "id=" + cid;
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		db.update("course", values, where, null);
		db.close();
	}

	/**
	 * Removes the course row first and then every lesson with course_id equal to cid. Each step
	 * uses its own connection.
	 */
	public synchronized void deleteCourse(long cid) {
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		db.execSQL("delete from course where id=" + cid);
		db.close();
		deleteLesson(cid);
	}

	public synchronized void deleteLesson(long cid) {
		SQLiteDatabase db = lessonHelper.getWritableDatabase();
		db.execSQL("delete from lesson where course_id=" + cid);
		db.close();
	}

	/**
	 * state and create_time are not written. An update therefore keeps the stored state and the
	 * course's place in the sort order. If no row has this id, nothing changes.
	 */
	public synchronized void updateCourse(Course course) {
		ContentValues values = new ContentValues();
		values.put("id", course.getId());
		values.put("name", course.getName());
		values.put("course_type", course.getCourseType());
		values.put("score", course.getScore());
		values.put("description", course.getDescription());
		values.put("face_image", course.getFaceImage());
		values.put("age", course.getAge());
		values.put("size", course.getSize());
		String where = "id=" + course.getId();
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		db.update("course", values, where, null);
		db.close();

	}

	/**
	 * The existence check skips loading lessons. A new course is inserted with its lessons, but
	 * for an existing course updateCourse leaves the lesson table untouched.
	 */
	public synchronized void saveOrUpdate(Course s) {
		Course existing = getCourse(s.getId(), false);
		if (existing == null)
			insertCourse(s);
		else
			updateCourse(s);
	}

	/**
	 * Replaces the whole lesson set. For example, cid 4 with two lessons first deletes every
	 * course_id 4 row, then inserts the two. Afterwards course 4 gets state 1 and a fresh
	 * create_time, which moves it to the front of sorted lists.
	 */
	public synchronized void updateLesson(int cid, List<Lesson> lessons) {
		deleteLesson(cid);
		for (Lesson l : lessons) {
			insertLesson(l, cid);
		}

		ContentValues updatedValues = new ContentValues();
		updatedValues.put("state", 1);
		updatedValues.put("create_time", Constant.DB_FORMAT.format(new Date()));
		String where = "id=" + cid;
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		db.update("course", updatedValues, where, null);
		db.close();
	}

	/**
	 * The type and age filters are joined with AND. For example, types [1] and ages [3] match only
	 * type-1 courses for age 3. Lessons are never attached here.
	 */
	public synchronized List<Course> queryCourse(List<Integer> ages,
			List<Integer> types) {
		SQLiteDatabase db = courseHelper.getWritableDatabase();
		List<Course> courses = new ArrayList<Course>();
		String sql = "id>0";
		// For example, types [1, 3] builds "id>0 AND course_type in (1,3) ", where the substring
		// drops the trailing comma. Null or empty types and ages leave "id>0", which matches every
		// course with a positive id.
		if (types != null && types.size() > 0) {
			sql = sql + " AND course_type in (";
			for (int type : types) {
				sql = sql + type + ",";
			}
			// Drops the comma after the last type, turning "(1,3," into "(1,3" before ")" is
			// added.
			sql = sql.substring(0, sql.length() - 1);
			sql = sql + ") ";
		}
		// Ages go in as parameters, for example [2, 3] adds " AND age in (?,?) ".
		List<String> args = new ArrayList<String>();
		if (ages != null && ages.size() > 0) {
			sql = sql + " AND age in (";
			for (int age : ages) {
				sql = sql + "?,";
				args.add("" + age);
			}
			sql = sql.substring(0, sql.length() - 1);
			sql = sql + ") ";
		}

		// args holds one string for each "?" placeholder the ages loop added, in the same order.
		// With no ages it is an empty array.
		Cursor c = db.query("course", null, sql, args.toArray(new String[0]), null, null,
				"create_time desc");
		while (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			int score = c.getInt(c.getColumnIndex("score"));
			int courseType = c.getInt(c.getColumnIndex("course_type"));
			int age = c.getInt(c.getColumnIndex("age"));
			int state = c.getInt(c.getColumnIndex("state"));
			int size = c.getInt(c.getColumnIndex("size"));
			String description = c.getString(c.getColumnIndex("description"));
			String face_image = c.getString(c.getColumnIndex("face_image"));
			Course course = new Course();
			course.setId(id);
			course.setName(name);
			course.setScore(score);
			course.setCourseType(courseType);
			course.setDescription(description);
			course.setFaceImage(face_image);
			course.setAge(age);
			course.setState(state);
			course.setSize(size);
			courses.add(course);
		}

		c.close();
		db.close();
		return courses;
	}

}
