/*
 * Plays the audio of the current course. start() reads the course id stored as text under
 * key_current_play, loads that course and hands its voice path to MediaUtils.playStorage. The
 * inner receiver maps broadcast action 1 to start and 2 to stop; actions 3 and 12 only log.
 * Message 1 on the handler first sets state 1 on the course whose id is in arg1, saves it, then
 * calls start. The receiver is registered on the first onStart and unregistered in onDestroy.
 */
package com.brinotia.meng.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.quavotia.db.dao.CourseDao;
import cn.quavotia.db.dao.SettingDao;
import cn.quavotia.model.Course;
import cn.quavotia.utils.HttpUtils;
import cn.quavotia.utils.MediaUtils;

import com.brinotia.meng.db.dao.PlayListDao;

/**
 * Started, not bound, service that plays the course stored under key_current_play. It is driven by
 * broadcasts on com.brinotia.activity.player.
 */
public class PlayerService extends Service {
	private ActivityBroadCastReceiver mReceiver;
	private int type = 0;
	private CourseDao courseDao;
	private SettingDao dao;
	private PlayListDao favDao;
	private Course course = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The DAOs are created in onCreate, which runs before onStart registers the receiver, so
		// start() called from a broadcast finds them set.
		dao = SettingDao.getInstance(getApplicationContext());
		courseDao = CourseDao.getInstance(getApplicationContext());
		favDao = new PlayListDao(this);
	}

	public Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The course id arrives as an int in arg1. The saved state change happens before
				// playback begins.
				Course curCourse = courseDao.getCourse(msg.arg1);
				curCourse.setState(1);
				courseDao.saveOrUpdate(curCourse);
				start();
			}
		}
	};

	public void start() {
		// When the key is missing, the string "-1" is parsed to -1. If the lookup then returns
		// null, nothing is played.
		long playId = Long.parseLong(dao.getValue("key_current_play", "-1"));
		course = courseDao.getCourse(playId);

		if (course != null) {
			MediaUtils.playStorage(this, course.getVoice());
		}
	}

	private void stop() {
		MediaUtils.stop();
	}

	protected void queryCourse() {
		if (!HttpUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接...", Toast.LENGTH_LONG).show();
			return;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.brinotia.activity.player");
		// Registered once; a later start keeps the receiver it has.
		if (mReceiver == null) {
			mReceiver = new ActivityBroadCastReceiver();
			registerReceiver(mReceiver, mFilter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * Replies on com.brinotia.service.player; key is -1 when not given.
	 */
	private void sendMessage(int code, long key) {
		Intent intent = new Intent("com.brinotia.service.player");
		intent.putExtra("action", code);
		intent.putExtra("key", key);
		sendBroadcast(intent);
	}

	private void sendMessage(int code) {
		sendMessage(code, -1);
	}

	class ActivityBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int action = intent.getIntExtra("action", -1);
			// Unknown actions are ignored, as is the default -1 used when the intent has no
			// "action" extra.
			switch (action) {
			case 1:
				start();
				break;
			case 2:
				stop();
				break;
			case 3:
				Log.e("Lihua", "I have sent the status.");
				break;
			case 12:
				Log.e("Lihua", "I received start or stop action");
			}
		}
	}
}
