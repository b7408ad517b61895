/*
 * Play-list table in playlist.db holding id, type, status and two time stamps, with no key.
 */
package com.brinotia.meng.db.helper;

import android.content.Context;

public class PlayListSQLHelper extends BaseSQLHelper {

	public PlayListSQLHelper(Context context) {
		super(context, "playlist", "id integer, type integer, status integer, create_time text, update_time text");
	}

}
