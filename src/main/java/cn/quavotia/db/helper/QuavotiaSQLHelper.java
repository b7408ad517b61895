/*
 * Owns the SQLite file quavotia.db and creates its five tables the first time the file is opened.
 * getInstance keeps one helper built on the application context. It builds a new helper only when
 * called with a context whose application context differs from the stored one. The DAOs compare
 * their helper against this one to decide whether to rebuild themselves.
 */
package cn.quavotia.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The library's database: settings, courses with their lessons, course types and stories.
 */
public class QuavotiaSQLHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "quavotia.db";
	/**
	 * onUpgrade does nothing, so raising this number on its own leaves existing tables as they
	 * are.
	 */
	private static final int DB_VERSION = 1;

	private static QuavotiaSQLHelper instance;

	private Context context;

	private QuavotiaSQLHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * One helper for the application, so that every DAO shares its connection.
	 */
	public static synchronized QuavotiaSQLHelper getInstance(Context c) {
		// Comparing application contexts, not the context passed in, stops each activity from
		// creating its own helper.
		if (instance == null || instance.context != c.getApplicationContext()) {
			instance = new QuavotiaSQLHelper(c.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// key is the primary key, which lets SettingDao's insert-with-replace overwrite a saved
		// setting instead of adding a second row.
		db.execSQL("create table setting (key text primary key, value text)");
		// last_time: 服务器最后修改时间; data_time: 本地数据对应的修改时间
		db.execSQL("create table course (id integer primary key, name text, image text, description text,"
				+ " type integer, age integer, state integer default 0, score integer default 0,"
				+ " fav integer default 0, hot integer default 0, last_read text,"
				+ " last_time integer default 0, data_time integer default 0)");
		// course_id ties each lesson row to a course row by that course's id.
		db.execSQL("create table lesson (id integer primary key, course_id integer, type integer,"
				+ " name text, description text)");
		db.execSQL("create table course_type (id integer primary key, name text, image text, group_name text)");
		db.execSQL("create table story (id integer primary key, title text, image text, content text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
