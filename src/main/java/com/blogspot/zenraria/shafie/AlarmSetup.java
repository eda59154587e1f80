/*
 * Applies the stored reminder interval without leaving a screen open. It reads the preference,
 * then schedules or cancels a repeating broadcast to TimeAlarm, and finishes itself at the end of
 * onCreate.
 */
package com.blogspot.zenraria.shafie;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;

public class AlarmSetup extends Activity {
	public static final String APP_NAME = "حكم واقوال الامام الشافعي";
	AlarmManager am;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(APP_NAME);
		
		String sFrequency;
		SharedPreferences sharedPrefs;
		sharedPrefs=   PreferenceManager.getDefaultSharedPreferences(this);
		// The interval is in minutes, and the default "1440" means one day. An empty string means
		// no reminder, and Integer.parseInt throws on text that is not a number.
		sFrequency=sharedPrefs.getString("prefSyncFrequency","1440");
		int iFrequency; 
		if (sFrequency.length()==0) 
			iFrequency=0; 
		else 
			iFrequency = Integer.parseInt(sFrequency);
		setContentView(R.layout.alarmsetup);
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i=new Intent(this, TimeAlarm.class);
        // Request code 0 and the same target intent produce a matching PendingIntent on every run.
        // So setRepeating replaces the alarm set earlier, and cancel removes it.
        PendingIntent pi=PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        // The first broadcast fires now. The period turns minutes into milliseconds, for example
        // 1440*60*1000 = 86,400,000.
        if (iFrequency!=0)
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                    , iFrequency*60*1000, pi);

            else am.cancel(pi);
		
	finish();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.alarmsetup, menu);
		return true;
	}
}
