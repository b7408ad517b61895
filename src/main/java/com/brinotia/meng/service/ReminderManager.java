/*
 * Schedules a daily repeating RTC_WAKEUP alarm that sends the study-time message with id 1 to
 * AlarmBroadCastReceiver. The first trigger comes either from a Calendar, moved forward a day at a
 * time until it is no longer in the past, or from an hour and minute through millisUntil. Every
 * PendingIntent here targets the same receiver with request code 0, and PendingIntent matching
 * ignores extras. So a new schedule replaces the old one, and cancelReminder cancels whichever is
 * set.
 */
package com.brinotia.meng.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.quavotia.data.Constant;

import com.brinotia.meng.R;

import java.util.Calendar;
import java.util.Date;

public class ReminderManager {
	private AlarmManager am;
	private Context mContext;
	/**
	 * One day in ms.
	 */
	private static final long ALARM_INTERVAL = AlarmManager.INTERVAL_DAY;

	public ReminderManager(Context c) {
		mContext = c;
		am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}

	public void startReminder(Calendar calendar) {
		PendingIntent pendingIntent = buildPendingIntent();
		// when the actual time is before now, set the actual time to next day.
		Date date = new Date();
		// This changes the caller's Calendar. Example: now is 10:00 on day D and the calendar
		// holds 08:00 on D-2; three passes move it to 08:00 on D+1.
		while (date.getTime() > calendar.getTimeInMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		Log.d(getClass().getName(), "actual set reminder for:" + Constant.DB_FORMAT.format(calendar.getTime()));
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), ALARM_INTERVAL, pendingIntent);

	}

	public void startReminder(int hour, int minute) {
		PendingIntent pendingIntent = buildPendingIntent();
		// Only hours and minutes are counted, so the trigger keeps the current seconds. Example:
		// at 14:30:20 a target of 9:15 fires at 09:15:20 the next day.
		long firstTriggerTime = millisUntil(hour, minute) + System.currentTimeMillis();
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTriggerTime, ALARM_INTERVAL, pendingIntent);

	}

	private PendingIntent buildPendingIntent() {
		Intent intent = new Intent(mContext, AlarmBroadCastReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putString("message", mContext.getResources().getString(R.string.info_study_time));
		bundle.putInt("id", 1);
		intent.putExtras(bundle);
		// With flags 0, an existing matching PendingIntent is reused as it is, and its extras stay
		// those it was first created with.
		return PendingIntent.getBroadcast(mContext, 0, intent, 0);
	}

	public void cancelReminder() {
		Intent intent = new Intent(mContext, AlarmBroadCastReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
		am.cancel(pendingIntent);
	}

	// milliseconds from now until the next h:m
	private long millisUntil(int h, int m) {
		Calendar c = Calendar.getInstance();
		int hour_current = c.get(Calendar.HOUR_OF_DAY);
		int minute_current = c.get(Calendar.MINUTE);
		int hh = 0;
		int mm = 0;
		if (hour_current < h) {
			hh = h - hour_current;
			mm = m - minute_current;
		} else if (hour_current == h && minute_current <= m) {
			hh = h - hour_current;
			mm = m - minute_current;
		} else if (hour_current == h && minute_current > m) {
			// Same hour with the minute already past: 24 hours plus a negative minute count.
			// Example: at 9:40 with target 9:15, 24h − 25m = 23h35m.
			hh = 24;
			mm = m - minute_current;
		} else if (hour_current > h) {
			// Example: at 14:30 with target 9:15, hh = 24 − 14 + 9 = 19 and mm = −15, giving
			// 18h45m.
			hh = 24 - hour_current + h;
			mm = m - minute_current;
		}
		// Int arithmetic is enough here: the largest value is 24 hours, 86,400,000 ms. The result
		// is widened to long on return.
		return 60 * 60 * 1000 * hh + 60 * 1000 * mm;
	}
}
