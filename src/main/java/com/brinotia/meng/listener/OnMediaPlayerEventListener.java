/*
 * Callback through which a monitor reports an integer media-player event.
 */
package com.brinotia.meng.listener;

public interface OnMediaPlayerEventListener {
	/**
	 * 播放器事件
	 */
	void onMediaPlayerEvent(int event);
}
