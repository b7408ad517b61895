/*
 * Course table in course.db, keyed by id, with the course type in course_type and the cover image
 * name in face_image.
 */
package com.brinotia.meng.db.helper;

import android.content.Context;

public class CourseSQLHelper extends BaseSQLHelper {

	public CourseSQLHelper(Context context) {
		super(context, "course", "id integer primary key, name text, course_type integer, score integer,"
				+ " description text, face_image text, age integer, state integer, size integer, create_time text");
	}

}
