/*
 * SQLite access to the course, lesson and course_type tables through one QuavotiaSQLHelper. Course
 * rows are read into Course objects by queryCourses, written whole by saveOrUpdate, merged from
 * server data by saveUnempty, and changed one field at a time by the small update methods. A
 * course's lessons are replaced in one transaction. Course types are stored by id and split by
 * group_name into study types and grouped game types. Database work runs under the instance lock,
 * so nested calls such as getCourse with lessons reenter the same lock.
 */
package cn.quavotia.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quavotia.data.Constant;
import cn.quavotia.db.helper.QuavotiaSQLHelper;
import cn.quavotia.model.Course;
import cn.quavotia.model.Lesson;
import cn.quavotia.model.data.CourseGroup;
import cn.quavotia.model.data.CourseType;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses, their lessons and the course types. A course has an update when
 * 0 &lt; currentTime &lt; lastTime; a finished download sets currentTime to lastTime.
 */
public class CourseDao {

	// PopupSortWindow 的排序：0 默认，1 最热，2 最新
	private static final String[] SORT_ORDERS = { "id", "hot desc, id", "last_time desc, id" };

	private static CourseDao instance;

	private QuavotiaSQLHelper helper;

	private CourseDao(QuavotiaSQLHelper helper) {
		this.helper = helper;
	}

	public static synchronized CourseDao getInstance(Context c) {
		QuavotiaSQLHelper helper = QuavotiaSQLHelper.getInstance(c);
		// A different helper from QuavotiaSQLHelper.getInstance replaces the cached DAO, so the
		// DAO always works on the current helper.
		if (instance == null || instance.helper != helper) {
			instance = new CourseDao(helper);
		}
		return instance;
	}

	public Course getCourse(long id) {
		return getCourse(id, false);
	}

	/**
	 * Null when no course has this id.
	 */
	public synchronized Course getCourse(long id, boolean withLessons) {
		// The id is passed as a bound string argument, and only the first matching row is used.
		List<Course> courses = queryCourses("id=?", new String[] { "" + id }, null);
		if (courses.isEmpty()) {
			return null;
		}
		Course course = courses.get(0);
		if (withLessons) {
			// Lessons are loaded only when asked for, in id order.
			course.setLessons(getLesson(id));
		}
		return course;
	}

	public synchronized List<Course> getCourseByType(int type, int sort) {
		// An out-of-range sort falls back to id order. For example, sort 1 gives "hot desc, id"
		// and sort 7 gives "id".
		String order = sort >= 0 && sort < SORT_ORDERS.length ? SORT_ORDERS[sort] : SORT_ORDERS[0];
		return queryCourses("type=?", new String[] { "" + type }, order);
	}

	private List<Course> queryCourses(String where, String[] args, String order) {
		List<Course> courses = new ArrayList<Course>();
		Cursor c = helper.getReadableDatabase().query("course", null, where, args, null, null, order);
		while (c.moveToNext()) {
			Course course = new Course();
			course.setId(c.getInt(c.getColumnIndex("id")));
			course.setName(c.getString(c.getColumnIndex("name")));
			course.setImage(c.getString(c.getColumnIndex("image")));
			course.setDescription(c.getString(c.getColumnIndex("description")));
			course.setType(c.getInt(c.getColumnIndex("type")));
			course.setAge(c.getInt(c.getColumnIndex("age")));
			course.setState(c.getInt(c.getColumnIndex("state")));
			course.setScore(c.getInt(c.getColumnIndex("score")));
			course.setFav(c.getInt(c.getColumnIndex("fav")));
			course.setHot(c.getInt(c.getColumnIndex("hot")));
			course.setLastRead(c.getString(c.getColumnIndex("last_read")));
			course.setLastTime(c.getLong(c.getColumnIndex("last_time")));
			// The data_time column maps to currentTime, which the class's update rule compares
			// with last_time.
			course.setCurrentTime(c.getLong(c.getColumnIndex("data_time")));
			courses.add(course);
		}
		c.close();
		return courses;
	}

	/**
	 * Writes every field of the course, as read and changed by the caller.
	 */
	public synchronized void saveOrUpdate(Course course) {
		ContentValues values = new ContentValues();
		values.put("id", course.getId());
		values.put("name", course.getName());
		values.put("image", course.getImage());
		values.put("description", course.getDescription());
		values.put("type", course.getType());
		values.put("age", course.getAge());
		values.put("hot", course.getHot());
		values.put("last_time", course.getLastTime());
		values.put("data_time", course.getCurrentTime());
		values.put("state", course.getState());
		values.put("fav", course.getFav());
		values.put("score", course.getScore());
		values.put("last_read", course.getLastRead());
		// CONFLICT_REPLACE removes any existing row with the same id and inserts this one, so
		// every column takes the object's value.
		helper.getWritableDatabase().insertWithOnConflict("course", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Stores a course from the server: a new one as it is; for a known one only the fields the
	 * server sent, so download state, data version, favourite, score and last read stay.
	 */
	public synchronized void saveUnempty(Course course) {
		// A course not yet stored is saved in full, including its own state, fav, score and last
		// read.
		if (getCourse(course.getId()) == null) {
			saveOrUpdate(course);
			return;
		}
		ContentValues values = new ContentValues();
		// Fields the server left null or empty, and numbers of zero or less, keep their stored
		// values. A server hot of 0 therefore cannot clear a stored hot.
		putUnempty(values, "name", course.getName());
		putUnempty(values, "image", course.getImage());
		putUnempty(values, "description", course.getDescription());
		putUnempty(values, "type", course.getType());
		putUnempty(values, "age", course.getAge());
		putUnempty(values, "hot", course.getHot());
		// A larger last_time with data_time left unchanged meets the update rule whenever
		// data_time is above 0.
		putUnempty(values, "last_time", course.getLastTime());
		// SQLiteDatabase.update rejects empty values, so nothing is written when the server sent
		// no usable field.
		if (values.size() > 0) {
			helper.getWritableDatabase().update("course", values, "id=?", new String[] { "" + course.getId() });
		}
	}

	private static void putUnempty(ContentValues values, String key, String value) {
		if (value != null && value.length() > 0) {
			values.put(key, value);
		}
	}

	private static void putUnempty(ContentValues values, String key, long value) {
		if (value > 0) {
			values.put(key, value);
		}
	}

	/**
	 * Marks the course's data as held at the server's last change.
	 */
	public synchronized void updateCourseState(long id, int state) {
		// Copying last_time into data_time within the same statement uses the row's current
		// last_time, which ends any pending update.
		helper.getWritableDatabase().execSQL("update course set state=?, data_time=last_time where id=?",
				new Object[] { state, id });
	}

	public void studyCourse(long id) {
		// The current time is stored in last_read as text in DB_FORMAT.
		studyCourse(id, Constant.DB_FORMAT.format(new Date()));
	}

	public synchronized void studyCourse(long id, String time) {
		ContentValues values = new ContentValues();
		values.put("last_read", time);
		helper.getWritableDatabase().update("course", values, "id=?", new String[] { "" + id });
	}

	public synchronized void favCourse(long id, int fav) {
		ContentValues values = new ContentValues();
		values.put("fav", fav);
		helper.getWritableDatabase().update("course", values, "id=?", new String[] { "" + id });
	}

	public synchronized List<Lesson> getLesson(long courseId) {
		List<Lesson> lessons = new ArrayList<Lesson>();
		// Returns the lessons of one course in id order; an unknown course gives an empty list.
		Cursor c = helper.getReadableDatabase().query("lesson", null, "course_id=?", new String[] { "" + courseId },
				null, null, "id");
		while (c.moveToNext()) {
			Lesson lesson = new Lesson();
			lesson.setId(c.getInt(c.getColumnIndex("id")));
			lesson.setCourseId(c.getInt(c.getColumnIndex("course_id")));
			lesson.setType(c.getInt(c.getColumnIndex("type")));
			lesson.setName(c.getString(c.getColumnIndex("name")));
			lesson.setDescription(c.getString(c.getColumnIndex("description")));
			lessons.add(lesson);
		}
		c.close();
		return lessons;
	}

	public synchronized void deleteLesson(long courseId) {
		helper.getWritableDatabase().delete("lesson", "course_id=?", new String[] { "" + courseId });
	}

	/**
	 * Replaces the lessons of a course.
	 */
	public synchronized void updateLesson(long courseId, List<Lesson> lessons) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The delete and the inserts commit together. If an insert throws, endTransaction runs
		// without setTransactionSuccessful, the work is rolled back and the old lessons remain.
		db.beginTransaction();
		try {
			// deleteLesson gets the same open database from the helper, so its delete runs inside
			// this transaction while reentering this instance's lock.
			deleteLesson(courseId);
			// An empty list leaves the course with no lessons.
			for (Lesson lesson : lessons) {
				ContentValues values = new ContentValues();
				values.put("id", lesson.getId());
				// course_id comes from the argument, not from each lesson.
				values.put("course_id", courseId);
				values.put("type", lesson.getType());
				values.put("name", lesson.getName());
				values.put("description", lesson.getDescription());
				db.insertWithOnConflict("lesson", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Null (an unanswered request) stores nothing.
	 */
	public synchronized void saveCourseTypes(List<CourseType> types) {
		if (types == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Each type is written separately, without a transaction, and stored types missing from
		// the list remain.
		for (CourseType type : types) {
			ContentValues values = new ContentValues();
			values.put("id", type.getId());
			values.put("name", type.getName());
			values.put("image", type.getImage());
			values.put("group_name", type.getGroup());
			db.insertWithOnConflict("course_type", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	public synchronized CourseType getCourseType(int id) {
		List<CourseType> types = queryTypes("id=?", new String[] { "" + id });
		return types.isEmpty() ? null : types.get(0);
	}

	// 学习分类：不属于任何游戏分组的类型
	public synchronized List<CourseType> loadStudy() {
		// Both tests are needed, since comparing with '' does not match NULL.
		return queryTypes("group_name is null or group_name=''", null);
	}

	/**
	 * The game types, grouped by their group name in the order the groups first appear.
	 */
	public synchronized List<CourseGroup> loadGameGroup() {
		Map<String, CourseGroup> groups = new LinkedHashMap<String, CourseGroup>();
		// A NULL group_name fails this comparison in SQL, so only types with a non-empty group are
		// grouped. Together with loadStudy, every type falls into exactly one of the two lists.
		for (CourseType type : queryTypes("group_name<>''", null)) {
			CourseGroup group = groups.get(type.getGroup());
			if (group == null) {
				group = new CourseGroup(type.getGroup());
				groups.put(type.getGroup(), group);
			}
			group.getTypes().add(type);
		}
		// Rows arrive in id order, so groups are ordered by their lowest type id and the types
		// within each group by id.
		return new ArrayList<CourseGroup>(groups.values());
	}

	private List<CourseType> queryTypes(String where, String[] args) {
		List<CourseType> types = new ArrayList<CourseType>();
		Cursor c = helper.getReadableDatabase().query("course_type", null, where, args, null, null, "id");
		while (c.moveToNext()) {
			CourseType type = new CourseType();
			type.setId(c.getInt(c.getColumnIndex("id")));
			type.setName(c.getString(c.getColumnIndex("name")));
			type.setImage(c.getString(c.getColumnIndex("image")));
			type.setGroup(c.getString(c.getColumnIndex("group_name")));
			types.add(type);
		}
		c.close();
		return types;
	}

}
