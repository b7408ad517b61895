/*
 * Downloads course files, writes streams to disk, reads a course zip's config.xml into memory and
 * unpacks the remaining entries into a folder. It also loads lesson images from Config.LOCAL_PATH.
 * write2SDFromInput is the single writer, and upZipFile hands it each entry.
 */
package com.brinotia.meng.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.quavotia.utils.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files of the older version's courses: a course comes as a zip holding config.xml and the
 * lessons' files.
 */
public class FileUtils {

	private static final String CONFIG = "config.xml";

	public static InputStream getStream(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting waits up to 5 s and each read up to 30 s; getInputStream throws IOException
		// when the connection fails or the server answers with an error status.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(30000);
		return connection.getInputStream();
	}

	public static File write2SDFromInput(String path, String fileName, InputStream input) throws IOException {
		File dir = new File(path);
		// Makes any missing folders; if that fails, opening the file below throws.
		dir.mkdirs();
		File file = new File(dir, fileName);
		// Overwrites any existing file of the same name.
		FileOutputStream output = new FileOutputStream(file);
		try {
			// The bytes from HttpUtils.readAll are written in one call, and the file is closed
			// even when that write fails.
			output.write(HttpUtils.readAll(input));
		} finally {
			output.close();
		}
		return file;
	}

	/**
	 * The course's config.xml, or null when the zip has none.
	 */
	public static InputStream loadConfig(File zip) throws IOException {
		ZipFile zf = new ZipFile(zip);
		try {
			ZipEntry entry = zf.getEntry(CONFIG);
			// The entry is copied into memory because the ZipFile, and with it the entry's stream,
			// is closed in finally before the caller reads.
			return entry == null ? null : new ByteArrayInputStream(HttpUtils.readAll(zf.getInputStream(entry)));
		} finally {
			zf.close();
		}
	}

	// 解压课程文件到目录
	public static void upZipFile(File zip, String folder) throws IOException {
		ZipFile zf = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Folders are skipped and config.xml is left out, so only lesson files land in the
				// folder, each under its entry name.
				if (!entry.isDirectory() && !CONFIG.equals(entry.getName())) {
					write2SDFromInput(folder, entry.getName(), zf.getInputStream(entry));
				}
			}
		} finally {
			zf.close();
		}
	}

	public static Bitmap loadBitmap(String name) throws IOException {
		File file = new File(Config.LOCAL_PATH + name);
		// A missing file is reported as FileNotFoundException with its path; a file that exists
		// but is not an image makes decodeFile return null.
		if (!file.exists()) {
			throw new FileNotFoundException(file.getPath());
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

}
