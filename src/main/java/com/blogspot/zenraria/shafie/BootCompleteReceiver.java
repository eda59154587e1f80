/*
 * Puts the quote reminder back in place when it receives a broadcast, because alarms set through
 * AlarmManager do not survive a reboot. onReceive stores the context, and AlarmSetup then repeats
 * the AlarmSetup activity's steps: it reads the minute interval, then sets or cancels the
 * repeating TimeAlarm broadcast.
 */
package com.blogspot.zenraria.shafie;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Automatically start the alarm again after boot.
 */
public class BootCompleteReceiver extends BroadcastReceiver {
	AlarmManager am;
    private Context mContext;
	 
    @Override
    public void onReceive(Context context, Intent intent) {
        // AlarmSetup takes no parameters, so it reads the context from this field.
        mContext = context;
        AlarmSetup();
    }

    public void AlarmSetup(){
        String sFrequency;
        SharedPreferences sharedPrefs;
        sharedPrefs= PreferenceManager.getDefaultSharedPreferences(mContext);
        // Uses the same key and the same "1440" minute default as the activity. An empty value
        // cancels the alarm.
        sFrequency=sharedPrefs.getString("prefSyncFrequency","1440");
        int iFrequency;
        if (sFrequency.length()==0)
            iFrequency=0;
        else
            iFrequency = Integer.parseInt(sFrequency);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent i=new Intent(mContext, TimeAlarm.class);
        // Request code 0 and the TimeAlarm target match the activity's PendingIntent, so both
        // classes refer to one alarm.
        PendingIntent pi=PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        if (iFrequency!=0)
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                    , iFrequency*60*1000, pi);
        else am.cancel(pi);
    }

}
