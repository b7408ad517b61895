/*
 * Static state shared by the older version's screens, namely the logged-in user, the server
 * configuration and the play list, along with shared date formats.
 */
package com.brinotia.meng.util;

import com.brinotia.meng.model.Configuration;
import com.brinotia.meng.model.Course;
import com.brinotia.meng.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * State and formats of the older version.
 */
public class Constant {

	// 当前登录的用户
	public static User LOGIN_USER;
	// 旧版服务器地址
	public static Configuration conf = new Configuration();
	// 正在播放的课程列表
	public static List<Course> playList = new ArrayList<Course>();

	/**
	 * Each format is one shared instance: DB_FORMAT goes to the second, DISPLAY_FORMAT gives the
	 * date alone and FORMAT goes to the minute. All use the Chinese locale and the default time
	 * zone.
	 */
	public static final SimpleDateFormat DB_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public static final SimpleDateFormat DISPLAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	// 服务器参数中的日期
	public static final SimpleDateFormat URL_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

}
