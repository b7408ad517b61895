/*
 * Holds one shared Gson, the date formats for stored and displayed times, and nine opaque ARGB
 * colours for colouring. SimpleDateFormat keeps state while formatting, so these shared formats
 * should serve one thread at a time.
 */
package cn.quavotia.data;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared formats and values of the library.
 */
public class Constant {

	public static final Gson gson = new Gson();

	// 数据库中的时间格式
	public static final SimpleDateFormat DB_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	// 界面显示的时间格式
	public static final SimpleDateFormat VIEW_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	// 填色调色板
	public static final int[] COLORS = { 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5,
			0xFF8E24AA, 0xFFF06292, 0xFF6D4C41, 0xFF000000 };

}
