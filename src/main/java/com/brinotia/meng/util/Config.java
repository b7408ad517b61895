package com.brinotia.meng.util;

import android.media.MediaPlayer;
import android.os.Environment;

/**
 * Where the older version keeps the files of its courses, and its one player.
 */
public class Config {

	public static String LOCAL_PATH = Environment.getExternalStorageDirectory().getPath() + "/meng/";

	public static MediaPlayer player;

}
