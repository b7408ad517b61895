package cn.quavotia.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import cn.quavotia.model.Line;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared player for the lesson sounds. A sound that is missing or can't be played leaves it
 * stopped.
 */
public class MediaUtils {

	public static MediaPlayer player;

	public static void playStorage(Context context, String name) {
		playStorage(context, name, null);
	}

	public static synchronized void playStorage(Context context, String name, MediaPlayer.OnCompletionListener onComplete) {
		stop();
		File file = new File(context.getFilesDir(), name);
		if (!file.exists()) {
			return;
		}
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(file.getPath());
			mp.setOnCompletionListener(onComplete);
			mp.prepare();
			mp.start();
			player = mp;
		} catch (Exception e) {
			Log.w("MediaUtils", "can't play " + name + ": " + e);
			mp.release();
		}
	}

	public static synchronized void playResource(Context context, int resId) {
		stop();
		player = MediaPlayer.create(context, resId);
		if (player != null) {
			player.start();
		}
	}

	public static synchronized boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public static synchronized void pause() {
		if (isPlaying()) {
			player.pause();
		}
	}

	public static synchronized void resume() {
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public static synchronized void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * The lines of a lesson without an .lrc: its name, then its description split at line breaks
	 * and sentence marks, none with a spelling.
	 */
	public static List<Line> parseContent(String name, String description) {
		List<Line> lines = new ArrayList<Line>();
		String text = (name == null ? "" : name) + "\n" + (description == null ? "" : description);
		for (String part : text.split("[\\n，。！？；,.!?;]+")) {
			if (part.trim().length() > 0) {
				lines.add(new Line(part.trim(), ""));
			}
		}
		return lines;
	}

}
