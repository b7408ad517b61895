/*
 * Small Android helpers for screen units, package data read from the manifest, the status bar,
 * checking whether an app is installed, and stamping a code image onto a picture. Each method
 * stands alone, and lookups of a missing package give "" or false instead of throwing.
 */
package cn.quavotia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class QuavotiaUtils {

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dip at density
		// 1.5 is 4.5, plus 0.5 gives 5.0, so the result is 5 instead of 4.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The distribution channel named by the manifest's UMENG_CHANNEL meta-data, or "".
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A null metaData bundle and a missing key both end in "".
			if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
				return info.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void setStatusBarColor(Activity activity, int color) {
		// Window.setStatusBarColor is available from API level 21 on.
		activity.getWindow().setStatusBarColor(color);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Finding the package info means the app is installed; NameNotFoundException means it
			// is not.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * A copy of the writing with the app's code image in its lower right corner, a quarter of its
	 * width.
	 */
	public static Bitmap createQRcodeBitmap(Bitmap writing, Bitmap qrcode) {
		// The copy must be mutable for a Canvas to draw on it, and the writing passed in is left
		// unchanged.
		Bitmap result = writing.copy(Bitmap.Config.ARGB_8888, true);
		int size = result.getWidth() / 4;
		// For an 800 x 600 writing, the code fills a 200 x 200 square from x 600 to 800 and y 400
		// to 600. It is always square, whatever the picture's shape.
		Rect target = new Rect(result.getWidth() - size, result.getHeight() - size, result.getWidth(), result.getHeight());
		// A null source rectangle scales the whole code image to fit the target square.
		new Canvas(result).drawBitmap(qrcode, null, target, null);
		return result;
	}

}
