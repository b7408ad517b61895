/*
 * Opens the online course list screen for one course type.
 */
package cn.quavotia.utils;

import android.app.Activity;
import android.content.Intent;

import com.brinotia.meng.activity.OnlineCourseListActivity;

public class CourseUtils {

	// 打开该分类的课程列表
	public static void showCategory(Activity activity, int typeId) {
		Intent intent = new Intent(activity, OnlineCourseListActivity.class);
		// The type id is passed under the extra key "course_id", so the list screen must read it
		// under that same name.
		intent.putExtra("course_id", typeId);
		activity.startActivity(intent);
	}

}
