package com.brinotia.meng.service;

import android.media.MediaPlayer;

import cn.quavotia.utils.MediaUtils;

import com.brinotia.meng.listener.OnMediaPlayerEventListener;

import java.util.List;

/**
 * Polls playback position and reports each listed position once playback passes it. The thread
 * starts from the constructor.
 */
public class MediaMonitor extends Thread {
	private OnMediaPlayerEventListener listener;
	private List<Integer> events;
	private volatile boolean monitor = true;
	/**
	 * Poll interval in ms, shared by all monitors because it is static.
	 */
	private static int interval = 100;

	public MediaMonitor(MediaPlayer player, List<Integer> event, OnMediaPlayerEventListener listener) {
		this.events = event;
		this.listener = listener;
		monitor = true;
		this.start();
	}

	@Override
	public void run() {
		// Ends when every event has fired, stopMonitor is called, or MediaUtils.player becomes
		// null.
		while (MediaUtils.player != null && monitor && events != null && events.size() > 0) {
			// 判断当前播放位置
			int current = MediaUtils.player.getCurrentPosition();
			for (int i = 0; i < events.size(); i++) {
				int event = events.get(i);
				if (current > event) {
					// Removes by index, not by value, and changes the caller's list. At most one
					// event fires per pass. If three positions are already passed with a 100 ms
					// interval, the last one fires about 200 ms later.
					events.remove(i);
					// 通知listener
					if (this.listener != null) {
						this.listener.onMediaPlayerEvent(event);
					}
					break;
				}
			}

			try {
				// 延时
				Thread.sleep(MediaMonitor.interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void stopMonitor() {
		monitor = false;
	}

	public static int getInterval() {
		return interval;
	}

	public static void setInterval(int interval) {
		MediaMonitor.interval = interval;
	}
}
