package cn.quavotia.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quavotia.db.helper.QuavotiaSQLHelper;

/**
 * Key/value settings of the app. getValue gives null for a key that was never saved.
 */
public class SettingDao {

	private static SettingDao instance;

	private Context context;

	/**
	 * Keeps the context only, so that an activity may make one before it is attached.
	 */
	public SettingDao(Context c) {
		context = c;
	}

	public static synchronized SettingDao getInstance(Context c) {
		if (instance == null || instance.helper() != QuavotiaSQLHelper.getInstance(c)) {
			instance = new SettingDao(c.getApplicationContext());
		}
		return instance;
	}

	private QuavotiaSQLHelper helper() {
		return QuavotiaSQLHelper.getInstance(context);
	}

	/**
	 * The settings of the running app, for callers without a context; null before any
	 * getInstance.
	 */
	public static synchronized SettingDao getInstance() {
		return instance;
	}

	public synchronized String getValue(String key) {
		SQLiteDatabase db = helper().getReadableDatabase();
		Cursor c = db.query("setting", new String[] { "value" }, "key=?", new String[] { key }, null, null, null);
		String value = c.moveToNext() ? c.getString(0) : null;
		c.close();
		return value;
	}

	public String getValue(String key, String defaultValue) {
		String value = getValue(key);
		return value == null ? defaultValue : value;
	}

	public int getIntValue(String key, int defaultValue) {
		try {
			return Integer.parseInt(getValue(key, "" + defaultValue));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public synchronized void saveSetting(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		helper().getWritableDatabase().insertWithOnConflict("setting", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

}
