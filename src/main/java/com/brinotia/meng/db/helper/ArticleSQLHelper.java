/*
 * Article table in article.db: one row per article keyed by id, with the type in article_type and
 * the age range in minAge and maxAge.
 */
package com.brinotia.meng.db.helper;

import android.content.Context;

public class ArticleSQLHelper extends BaseSQLHelper {

	public ArticleSQLHelper(Context context) {
		super(context, "article", "id integer primary key, name text, article_type integer, description text,"
				+ " link text, age integer, state integer, minAge integer, maxAge integer, comment text, create_time text");
	}

}
