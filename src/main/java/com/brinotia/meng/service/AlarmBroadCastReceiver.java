/*
 * Turns an alarm broadcast into a status-bar notification. It reads the text from the "message"
 * extra and an id from "id". It posts a notification titled with the app name that opens
 * MainTabActivity when tapped and removes itself once tapped.
 */
package com.brinotia.meng.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brinotia.meng.R;
import com.brinotia.meng.activity.MainTabActivity;

public class AlarmBroadCastReceiver extends BroadcastReceiver {
	private int id;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.w(this.getClass().getName(), "I received the message~~~");
		Bundle bundle = intent.getExtras();
		String info = bundle.getString("message");
		// The id defaults to 1 and serves as both the PendingIntent request code and the
		// notification id. A later alarm with the same id therefore replaces the notification on
		// screen, and FLAG_UPDATE_CURRENT refreshes the stored intent.
		id = bundle.getInt("id", 1);
		NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intentTarget = new Intent(context, MainTabActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intentTarget, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setContentText(info);
		builder.setSmallIcon(R.drawable.icon);
		builder.setContentIntent(contentIntent);
		Notification notification = builder.getNotification();
		// FLAG_AUTO_CANCEL clears the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notiManager.notify(id, notification);
	}
}
