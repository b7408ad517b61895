/*
 * Reads and writes the story table through the shared database helper, a page at a time, newest
 * first. getInstance keeps one instance and builds a new one whenever
 * QuavotiaSQLHelper.getInstance returns a different helper, so the DAO never keeps working on a
 * replaced helper. saveArticles writes with insert-or-replace keyed on id. loadStories and
 * getStory both go through query, which sorts by id descending and turns each row into a
 * StoryArticle. The public methods are synchronized on the instance.
 */
package cn.quavotia.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quavotia.db.helper.QuavotiaSQLHelper;
import cn.quavotia.model.story.StoryArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored stories, newest (highest id) first, a page at a time.
 */
public class StoryDao {

	/**
	 * Number of stories per page. loadStories turns page p into the SQL limit "p*10,10", so page 2
	 * gives "20,10", which is rows 21 to 30 in id-descending order.
	 */
	private static final int PAGE_SIZE = 10;

	private static StoryDao instance;

	private QuavotiaSQLHelper helper;

	private StoryDao(QuavotiaSQLHelper helper) {
		this.helper = helper;
	}

	public static synchronized StoryDao getInstance(Context c) {
		QuavotiaSQLHelper helper = QuavotiaSQLHelper.getInstance(c);
		if (instance == null || instance.helper != helper) {
			instance = new StoryDao(helper);
		}
		return instance;
	}

	/**
	 * A story already stored under the same id is replaced.
	 */
	public synchronized void saveArticles(List<StoryArticle> articles) {
		SQLiteDatabase db = helper.getWritableDatabase();
		for (StoryArticle article : articles) {
			ContentValues values = new ContentValues();
			values.put("id", article.getId());
			values.put("title", article.getTitle());
			values.put("image", article.getImage());
			values.put("content", article.getContent());
			db.insertWithOnConflict("story", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * Page 0 holds the newest stories; a page past the end is empty.
	 */
	public synchronized List<StoryArticle> loadStories(int page) {
		return query(null, null, page * PAGE_SIZE + "," + PAGE_SIZE);
	}

	public synchronized StoryArticle getStory(int id) {
		// The id is a bound argument. Because id is the primary key, at most one row comes back.
		List<StoryArticle> stories = query("id=?", new String[] { "" + id }, null);
		return stories.isEmpty() ? null : stories.get(0);
	}

	private List<StoryArticle> query(String where, String[] args, String limit) {
		List<StoryArticle> stories = new ArrayList<StoryArticle>();
		// Null columns selects every column, which the getColumnIndex lookups below depend on. The
		// "id desc" order applies to getStory too, where it has no effect.
		Cursor c = helper.getReadableDatabase().query("story", null, where, args, null, null, "id desc", limit);
		while (c.moveToNext()) {
			StoryArticle article = new StoryArticle();
			article.setId(c.getInt(c.getColumnIndex("id")));
			article.setTitle(c.getString(c.getColumnIndex("title")));
			article.setImage(c.getString(c.getColumnIndex("image")));
			article.setContent(c.getString(c.getColumnIndex("content")));
			stories.add(article);
		}
		// The cursor is closed before the list is returned, so callers get plain objects that stay
		// valid without the cursor.
		c.close();
		return stories;
	}

}
