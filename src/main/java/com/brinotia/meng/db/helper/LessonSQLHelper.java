/*
 * Lesson table in lesson.db; its rows have no key and point to their course through course_id.
 */
package com.brinotia.meng.db.helper;

import android.content.Context;

public class LessonSQLHelper extends BaseSQLHelper {

	public LessonSQLHelper(Context context) {
		super(context, "lesson", "course_id integer, name text, description text, image_name text,"
				+ " effort_name text, voice_name text");
	}

}
