/*
 * Tests the reminder chain. AlarmSetup reads prefSyncFrequency in minutes and schedules a
 * repeating alarm, or none for 0. The alarm's PendingIntent reaches TimeAlarm, whose notification
 * starts Quote, and a boot broadcast schedules a daily reminder.
 */
package com.blogspot.zenraria.shafie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so these fields are fresh every time.
	 */
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/**
	 * The frequency is stored as a string of minutes, the same form Settings saves.
	 */
	void setFrequency(String minutes) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("prefSyncFrequency", minutes).commit();
	}

	@Test
	public void alarmSetupSchedulesTheReminderWhoseNotificationOpensQuote() throws Exception {
		setFrequency("60");
		// AlarmSetup schedules and finishes at once, without staying on screen.
		assertTrue(Robolectric.buildActivity(AlarmSetup.class).setup().get().isFinishing());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 60 minutes is 3,600,000 ms.
		assertEquals(60 * 60 * 1000, alarm.getIntervalMs());

		// Firing the alarm queues the broadcast, and idling the main looper delivers it to
		// TimeAlarm.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		notification.contentIntent.send();
		assertEquals(Quote.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		setFrequency("0");
		Robolectric.buildActivity(AlarmSetup.class).setup();
		// After a run with "0", no alarm remains scheduled.
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void bootSchedulesTheDailyReminder() {
		// No frequency is stored in this test.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// 1440 minutes is 86,400,000 ms, one day.
		assertEquals(1440 * 60 * 1000, alarms.getNextScheduledAlarm().getIntervalMs());
	}
}
