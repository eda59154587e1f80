/*
 * Shows the preference screen built from the settings XML resource. Its values go to the default
 * shared preferences, which the tests also write directly.
 */
package com.blogspot.zenraria.shafie;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * prefbackground and preffontsize are applied by Quote when this screen returns;
 * prefSyncFrequency by AlarmSetup and BootCompleteReceiver.
 */
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
