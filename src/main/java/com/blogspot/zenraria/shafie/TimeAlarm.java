/*
 * Posts one notification each time the alarm broadcast arrives. Tapping the notification starts
 * Quote and removes it, because of setAutoCancel.
 */
package com.blogspot.zenraria.shafie;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the reminder alarm that AlarmSetup and BootCompleteReceiver schedule; its notification
 * opens Quote.
 */
public class TimeAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(
				context, Quote.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("اقرأ حكمة اليوم")
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// With the fixed id 1, a new reminder replaces one still showing instead of adding a
		// second.
		nm.notify(1, notification);
	}
}
