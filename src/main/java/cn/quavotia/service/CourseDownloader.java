/*
 * Downloads a course archive, unpacks it into storage and the course database, and reports
 * progress and outcome to an optional Handler. start queues a task on one shared executor that
 * calls download to fetch the archive into a temp file, then unZipFile to store its entries and
 * parse index.json, then a GET to the course API. Messages use what codes 2 for progress, 1 for
 * success and 3 for failure, which BaseDownloadActivity's handler acts on.
 */
package cn.quavotia.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.quavotia.data.Config;
import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.model.Course;
import cn.quavotia.utils.HttpUtils;
import cn.quavotia.utils.MessageUtils;
import cn.quavotia.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONException;

public class CourseDownloader {

	/**
	 * Single-threaded and static, so downloads and image loads from every caller run one at a time
	 * in the order they were submitted.
	 */
	private static ExecutorService executer = Executors.newSingleThreadExecutor();
	
	public static void start(final Context context, final Course course){
		start(context, course, null);		
	}
	
	public static void start(final Context context, final Course course, final Handler hd){	
		executer.execute(new Runnable() {			
			@Override
			public void run() {
				// BaseDownloadActivity's handler has no case for 4 and ignores it. This is sent even
				// when hd is null.
				MessageUtils.buildMessage(hd, 4, course.getId());
				try {
					// download returns null on a non-200 response; unZipFile then throws
					// IOException, which is reported below as failure 3.
					File zip = download(course, hd);					
					unZipFile(context, zip, course.getId());					
					// The GET runs only after the files and database are written, so if it throws
					// an IOException, failure 3 is reported although the course is already stored.
					HttpUtils.httpGet(Config.getInstance().getCourseApi() + "course/download?id=" + course.getId());
					if(hd != null){
						MessageUtils.buildMessage(hd, 1, course.getId());
					}
				} catch (IOException e) {
					if(hd != null){
						MessageUtils.buildMessage(hd, 3, course.getId());
					}
				} catch (JSONException e) {
					if(hd != null){
						MessageUtils.buildMessage(hd, 3, course.getId());
					}
				} catch (Exception e){
					e.printStackTrace();
				}				
			}
		});
	}
	
	/**
	 * Shares the download executor, so it waits behind any queued download; it reports 1 or 3
	 * without a course id.
	 */
	public static void loadImage(final Context context, final String path, final String name, final Handler hd){	
		executer.execute(new Runnable() {			
			@Override
			public void run() {
				try {
					StorageUtils.loadQuavotiaImage(context, path, name);
					if(hd != null){
						MessageUtils.buildMessage(hd, 1);
					}
				} catch (IOException e) {
					if(hd != null){
						MessageUtils.buildMessage(hd, 3);
					}
				}							
			}
		});
	}
	
	/**
	 * Streams the archive at the course's data URL into a new temp file in 1 KB chunks and returns
	 * that file, or returns null without reading when the status is not 200.
	 */
	public static File download(final Course course, final Handler hd) throws IOException{
		Log.i("Doanloading", "Doanloading from " + course.getDataUrl());
		URL url = new URL(course.getDataUrl());		
		HttpURLConnection conn  = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		
		if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){			
			InputStream ins = conn.getInputStream();
			int total = conn.getContentLength();
			
			File file = File.createTempFile("data", "zip");
			OutputStream os = new FileOutputStream(file);
			try {
				int sum = 0, bytesRead = 0;
				byte[] buffer = new byte[1024];
				// After each chunk a progress message carries the running percent, e.g. 3072 of
				// 10240 bytes gives 100*3072/10240 = 30.
				while((bytesRead = ins.read(buffer)) != -1) {
					os.write(buffer, 0, bytesRead);
					sum += bytesRead;
					if(hd != null){
						int percent = (int) (100d * sum / total);
						MessageUtils.buildMessage(hd, 2, course.getId(), percent);
					}
				}
			} finally {
				os.close();
				ins.close();
				conn.disconnect();
			}
			return file;
		}
		return null;
	}

	/**
	 * Reads each entry fully into memory, parses index.json into a Course with id cid, and passes
	 * every other entry to StorageUtils under its entry name. A null file throws IOException.
	 */
	public static void unZipFile(Context context, File zipFile, int cid) 
		throws ZipException, IOException, JSONException {
		if(zipFile == null){
			throw new IOException();
		}
		
		ZipFile zf = new ZipFile(zipFile);
		InputStream in = null;
		ByteArrayOutputStream outStream = null;		
		Course course = null;
		// The archive is closed and deleted once read, whether or not the unzip succeeded.
		try {
			Enumeration<?> entries = zf.entries();
			while(entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// The first bad name aborts the rest of the archive; entries stored before it stay
				// stored.
				if(!isRelativeEntryName(entry.getName())){
					throw new ZipException("Invalid entry name: " + entry.getName());
				}
				in = zf.getInputStream(entry);
				outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024 * 1024];
				int realLength = 0;
				while((realLength = in.read(buffer)) != -1){
					outStream.write(buffer, 0, realLength);
				}
				//获取course index 数据
				if("index.json".equals(entry.getName())){
					course = JsonParser.parseFullCourseData(new String(outStream.toByteArray(), "UTF-8"), cid);
				} else {
					StorageUtils.saveToStorage(context, entry.getName(), outStream.toByteArray());
				}			
				outStream.close();
				in.close();
			}
		} finally {
			zf.close();
			zipFile.delete();
		}
		
		// The database changes only when index.json listed at least one lesson: the course is
		// saved, its lessons replaced, then its state set to 1, which BaseDownloadActivity treats
		// as downloaded.
		if(course != null && course.getLessons() != null && course.getLessons().size() > 0){
			CourseDao dao = CourseDao.getInstance(context);
			dao.saveUnempty(course);
			dao.updateLesson(course.getId(), course.getLessons());
			dao.updateCourseState(course.getId(), 1);
		}
	}

	/**
	 * Rejects null, a leading slash or backslash, any colon, and any ".." segment split on either
	 * slash. For example "img/c1.jpg" passes, while "img/../x" splits into "img", "..", "x" and
	 * fails.
	 */
	private static boolean isRelativeEntryName(String name) {
		if(name == null || name.startsWith("/") || name.startsWith("\\") || name.indexOf(':') >= 0){
			return false;
		}
		for(String part : name.split("[/\\\\]")){
			if("..".equals(part)){
				return false;
			}
		}
		return true;
	}
}
