package com.brinotia.meng.util;

import android.graphics.Typeface;

import cn.quavotia.data.Constant;

import com.brinotia.meng.R;
import com.google.gson.Gson;

import java.util.Random;

/**
 * Values the app keeps while it runs, set at start from the settings and the online config.
 */
public class VM {

	public static boolean voiceEnable = true;
	// 课程排序：0 默认，1 最热，2 最新
	public static int courseSort = 0;
	public static Typeface FONT_KAITI;
	public static Gson gson = Constant.gson;
	public static boolean showAd = true;
	public static boolean vip = false;

	private static final int[] ERROR_SOUNDS = { R.raw.error_1, R.raw.error_2 };
	private static final int[] WIN_SOUNDS = { R.raw.win_1, R.raw.win_2 };
	private static final Random random = new Random();

	public static int getRandomError() {
		return ERROR_SOUNDS[random.nextInt(ERROR_SOUNDS.length)];
	}

	public static int getRandomWin() {
		return WIN_SOUNDS[random.nextInt(WIN_SOUNDS.length)];
	}

}
