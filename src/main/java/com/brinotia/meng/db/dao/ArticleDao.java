/*
 * Reads and writes rows of the "article" table and maps each row to and from an Article. Every
 * method opens the helper's writable database, does one query or change, then closes the cursor
 * and database before returning, so no connection stays open between calls. saveOrUpdate looks the
 * id up with getArticle, then either inserts or calls update. update deletes the row by id and
 * inserts it again.
 */
package com.brinotia.meng.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brinotia.meng.db.helper.ArticleSQLHelper;
import com.brinotia.meng.model.Article;

import java.util.ArrayList;
import java.util.List;

public class ArticleDao {
	private ArticleSQLHelper articleHelper;

	public ArticleDao(Context c) {
		articleHelper = new ArticleSQLHelper(c);
	}

	/**
	 * Returns null when no row has this id. Otherwise only the first matching row is mapped.
	 */
	public Article getArticle(long cid) {
		Article article = null;
		SQLiteDatabase db = articleHelper.getWritableDatabase();
		Cursor c = db.query("article", null, "id=?",
				new String[] { cid + "" }, null, null, null);
		if (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			int type = c.getInt(c.getColumnIndex("article_type"));
			int state = c.getInt(c.getColumnIndex("state"));
			int age = c.getInt(c.getColumnIndex("age"));
			String description = c.getString(c.getColumnIndex("description"));
			String link = c.getString(c.getColumnIndex("link"));
			String create_time = c.getString(c.getColumnIndex("create_time"));
			article = new Article();
			article.setAge(age);
			article.setCreateTime(create_time);
			article.setDescription(description);
			article.setId(id);
			article.setLink(link);
			article.setName(name);
			article.setState(state);
			article.setType(type);
		}

		c.close();
		db.close();
		return article;
	}

	/**
	 * Gets the count by opening a cursor over every row and reading its size, not by running a
	 * COUNT query.
	 */
	public int getArticleAmount(){
		SQLiteDatabase db = articleHelper.getWritableDatabase();
		Cursor c = db.query("article", null, null, null, null, null, null);
		int amount = c.getCount();
		c.close();
		db.close();
		return amount;
	}

	/**
	 * wholeMonth appears only in the log line. The result holds every article, newest create_time
	 * first, or is empty when the table has no rows.
	 */
	public List<Article> getArticleByMonth(int wholeMonth) {
		Log.d("Mengmeng", "Load article for month:" + wholeMonth);
		SQLiteDatabase db = articleHelper.getWritableDatabase();
		List<Article> articles = new ArrayList<Article>();
		Cursor c = db
				.query("article", null, null, null, null, null, "create_time desc");
		while (c.moveToNext()) {
			int id = c.getInt(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			int type = c.getInt(c.getColumnIndex("article_type"));
			int state = c.getInt(c.getColumnIndex("state"));
			int age = c.getInt(c.getColumnIndex("age"));
			String description = c.getString(c.getColumnIndex("description"));
			String link = c.getString(c.getColumnIndex("link"));
			String create_time = c.getString(c.getColumnIndex("create_time"));
			Article article = new Article();

			article.setAge(age);
			article.setCreateTime(create_time);
			article.setDescription(description);
			article.setId(id);
			article.setLink(link);
			article.setName(name);
			article.setState(state);
			article.setType(type);
			articles.add(article);

		}
		c.close();
		db.close();
		return articles;
	}

	/**
	 * Writes minAge, maxAge and comment, which getArticle never reads back. It writes no
	 * create_time, so that column takes whatever the table supplies.
	 */
	public void insert(Article article) {
		SQLiteDatabase db = articleHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", article.getId());
		values.put("name", article.getName());
		values.put("article_type", article.getType());
		values.put("description", article.getDescription());
		values.put("link", article.getLink());
		values.put("age", article.getAge());
		values.put("state", article.getState());
		values.put("minAge", article.getMinAge());
		values.put("maxAge", article.getMaxAge());
		values.put("comment", article.getComment());

		db.insert("article", null, values);

		db.close();

	}

	public void delete(long cid) {
		SQLiteDatabase db = articleHelper.getWritableDatabase();
		db.execSQL("delete from article where id=" + cid);
		db.close();
	}

	/**
	 * Replaces the row instead of editing it. The old row is deleted by id, then a new one is
	 * built from only the columns insert writes. Each step opens and closes the database on its
	 * own.
	 */
	public void update(Article s) {
		delete(s.getId());
		insert(s);
	}

	/**
	 * The existence check costs one extra query. An article with id 5 already stored is deleted
	 * and reinserted; an unknown id is inserted once.
	 */
	public void saveOrUpdate(Article s) {
		Article existing = getArticle(s.getId());
		if (existing == null)
			insert(s);
		else
			update(s);
	}

}
