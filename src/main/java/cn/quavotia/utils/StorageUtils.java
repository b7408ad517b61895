package cn.quavotia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files in the app's own files folder, where the screens read lessons back with openFileInput.
 */
public class StorageUtils {

	public static void saveToStorage(Context context, String name, byte[] data) throws IOException {
		File file = new File(context.getFilesDir(), name);
		file.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
	}

	/**
	 * Null when the picture is not stored.
	 */
	public static Bitmap loadStorageImage(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	// 下载图片并保存
	public static void loadQuavotiaImage(Context context, String url, String name) throws IOException {
		saveToStorage(context, name, HttpUtils.httpGetBytes(url));
	}

}
