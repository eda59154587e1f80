/*
 * Shows an exit screen with three image buttons. The first shares a store link to this app. The
 * second opens a store search. The third starts AlarmSetup, which applies the reminder setting,
 * and then closes this screen.
 */
package com.blogspot.zenraria.shafie;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

public class ExitAd extends Activity {
	private Context MainContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_ad);
		// Inside an anonymous click listener, this refers to the listener, so the listeners use
		// this field to reach the activity.
		MainContext=this;
		addListenerOnButton_shareapp();
		addListenerOnButton_load();
		addListenerOnButton_later();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_exit_ad, menu);
		return true;
	}
	
	public void addListenerOnButton_shareapp() {
		ImageButton shareappBtn;
		shareappBtn = (ImageButton) findViewById(R.id.btn_shareapp);
		
		shareappBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			App_Share();	   
		}

	  });

	}	
	public void addListenerOnButton_later() {
		ImageButton laterBtn;
		laterBtn = (ImageButton) findViewById(R.id.btn_later);
		
		laterBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// AlarmSetup finishes itself after applying the alarm, and this screen finishes too,
			// so nothing from either stays on top.
			Intent as=new Intent(MainContext,AlarmSetup.class);
			startActivity(as);
			finish();
		}

	  });

	}	
	public void addListenerOnButton_load() {
		ImageButton loadBtn;
		loadBtn = (ImageButton) findViewById(R.id.btn_load);
		
		loadBtn.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {   
		  // The market: scheme needs a store app to handle it. If none is present,
		  // ActivityNotFoundException is caught and the click does nothing.
		  Uri uri = Uri.parse("market://search?q=pub:Sample Publisher");
		  Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		  try {
		      startActivity(goToMarket);
		  } catch (ActivityNotFoundException e) {
		  
		  }
		}

	  });

	}	
	/**
	 * The subject and body go through farsi.Convert before the store URL is appended, so the URL
	 * is not converted. The user picks the sending app from a chooser.
	 */
	public void App_Share(){
		String shareBody="  حمل برنامج حكم واقوال الامام الشافعي على جوالك على الرابط التالي";
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareSub = "حمل برنامج حكم واقوال الامام الشافعي";
		shareBody = farsi.Convert(shareBody);
		shareSub = farsi.Convert(shareSub);
		shareBody =shareBody + "\n "+
		"https://play.google.com/store/apps/details?id="+getPackageName();
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub+": ");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}	

}
