/*
 * Shows one quote at a time from the local SQLite table quotetb and lets the user step forward and
 * back with buttons or swipes, toggle a favorite, share or copy the text, and set background and
 * font size from preferences. onCreate wires the buttons, applies the display settings, fills the
 * table from the bundled quotes.txt asset when it is empty, and then picks the row to show: the id
 * from the launching intent when caller starts with "list", otherwise the last id saved in the sys
 * table. Every display goes through quote_display, which reads the row, saves it as the last
 * viewed, fills a second panel from CX_Quote and scrolls back to the top. The field rowid is the
 * screen's current position, and navigation, favorite, share and copy all act on it. Interstitial
 * ads are loaded in onCreate and offered through ad_show each time quote_next or quote_prev runs.
 */
package com.blogspot.zenraria.shafie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives swipe callbacks from the SimpleGestureFilter that dispatchTouchEvent feeds, and ad
 * callbacks because ad_load registers this activity as the interstitial's listener.
 */
public class Quote extends Activity implements SimpleGestureFilter.SimpleGestureListener,
		AdListener {

	/**
	 * Used as the activity title, passed through farsi.Convert whenever a quote or the CX panel is
	 * displayed.
	 */
	public static final String APP_NAME = "حكم واقوال الامام الشافعي";

	private CX_Quote cx_quote;
	private String cx_link, cx_title;

	public Context MainContext;
	private LinearLayout layout;
	private SimpleGestureFilter detector;
	private InterstitialAd iAD;
	private InterstitialAd iAD2;
	private InterstitialAd iAD3;
	private InterstitialAd iAD4;
	/**
	 * AdPerSession counts shows against the MaxAdPerSession cap of 40 in displayInterstitial, and
	 * AD_ShowCount caps ad_show at 2 shows. AD_Action cycles through 1..10 in ad_show, and AD_NB
	 * picks which of the four interstitial slots displayInterstitial uses.
	 */
	private Integer AdPerSession = 0;
	private Integer MaxAdPerSession = 40;
	private Integer AD_ShowCount = 0;
	private Integer AD_Action = 0;
	private Integer AD_NB = 1;

	private Boolean iADShown = false;
	private Boolean iADShown2 = false;
	private Boolean iADShown3 = false;
	private Boolean iADShown4 = false;
	private AdView adView;
	private InterstitialAd interstitial;
	ProgressDialog mProgressDialog;

	private Integer MY_REQUEST_ID = 1;
	private Integer REQUEST_SETTINGS = 2;

	/**
	 * alpha is a 0..255 opacity applied to the text views' backgrounds. The four margins are
	 * applied to the scroll view in quote_display, and BackgroundSet overwrites them with 10, 20,
	 * 10, 10 for any background choice from 1 to 8.
	 */
	private Integer alpha = 150;
	private Integer LeftMargin = 20, RightMargin = 20, TopMargin = 60,
			BottomMargin = 30;

	/**
	 * -1 means no quote chosen yet, and quote_display shows nothing for it; 0 is what quote_next
	 * and quote_prev return when no row lies in that direction.
	 */
	int rowid = -1;
	String caller = "";
	boolean debug = false;

	/**
	 * The ad callbacks only show a toast when debug is true, so normally they have no visible
	 * effect.
	 */
	@Override
	public void onDismissScreen(Ad arg0) {

		if (debug)
			Toast.makeText(this, "onDismissScreen", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		String errcode = "onFailedToReceiveAd (" + arg1 + ")";
		if (debug)
			Toast.makeText(this, errcode, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		if (debug)
			Toast.makeText(this, "onLeaveApplication", Toast.LENGTH_SHORT)
					.show();

	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		if (debug)
			Toast.makeText(this, "onReceiveAd", Toast.LENGTH_SHORT).show();

	}

	public void onAdLoaded(Ad arg0) {

	}

	/**
	 * Shows the interstitial in the slot chosen by AD_NB, at most once per slot for the life of
	 * this instance, because each iADShown flag stays true after a show. Nothing is shown once
	 * AdPerSession reaches MaxAdPerSession, or while the slot's ad is not ready.
	 */
	public void displayInterstitial() {

		if (AdPerSession < MaxAdPerSession) {
			if (AD_NB == 1) {
				if (!iADShown) {
					if (iAD.isReady()) {
						iADShown = true;
						AdView adview = (AdView) findViewById(R.id.ad);
						// The banner is hidden while show() is called and made visible again as
						// soon as it returns.
						adview.setVisibility(View.INVISIBLE);
						iAD.show();
						AdPerSession += 1;
						adview.setVisibility(View.VISIBLE);
					}
				}
			}
			if (AD_NB == 2) {
				if (!iADShown2) {
					if (iAD2.isReady()) {
						iADShown2 = true;
						AdView adview = (AdView) findViewById(R.id.ad);
						adview.setVisibility(View.INVISIBLE);
						iAD2.show();
						AdPerSession += 1;
						adview.setVisibility(View.VISIBLE);
					}
				}
			}
			if (AD_NB == 3) {
				if (!iADShown3) {
					if (iAD3.isReady()) {
						iADShown3 = true;
						AdView adview = (AdView) findViewById(R.id.ad);
						adview.setVisibility(View.INVISIBLE);
						iAD3.show();
						AdPerSession += 1;
						adview.setVisibility(View.VISIBLE);
					}
				}
			}
			if (AD_NB == 4) {
				if (!iADShown4) {
					if (iAD4.isReady()) {
						iADShown4 = true;
						AdView adview = (AdView) findViewById(R.id.ad);
						adview.setVisibility(View.INVISIBLE);
						iAD4.show();
						AdPerSession += 1;
						adview.setVisibility(View.VISIBLE);
					}
				}
			}

		}
		// With slot 3 the activity closes after the attempt, whether or not an ad was shown or the
		// cap was reached.
		if (AD_NB == 3) {
			this.finish();
		}

	}

	/**
	 * Back opens ExitAd instead of just closing. This activity is finished first, so it does not
	 * stay under ExitAd.
	 */
	@Override
	public void onBackPressed() {
		Intent p = new Intent(MainContext, ExitAd.class);
		this.finish();
		startActivity(p);

	}

	/**
	 * Subject and body pass through farsi.Convert before the store link is appended, so the
	 * package URL is added unchanged after the conversion.
	 */
	public void App_Share() {
		String shareBody = "  حمل برنامج حكم واقوال الامام الشافعي على جوالك على الرابط التالي";
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareSub = "حمل برنامج حكم واقوال الامام الشافعي";

		shareBody = farsi.Convert(shareBody);
		shareSub = farsi.Convert(shareSub);
		shareBody += "\n https://play.google.com/store/apps/details?id="
				+ this.getPackageName();

		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				shareSub + ": ");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * The order matters. The layout must be set before the button listeners and display setters
	 * call findViewById, and the table must be filled before the last viewed id is looked up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainContext = this;

		cx_quote = new CX_Quote(MainContext);

		// Loading starts here so that iAD already exists when the first navigation call reaches
		// ad_show.
		ad_load();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// From Honeycomb on, the flag in farsi is cleared; on older releases it keeps whatever
		// value farsi gives it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			farsi.isFarsiConversionNeeded = false;
		}

		// Initialize the gesture detection
		detector = new SimpleGestureFilter(this, this);

		mProgressDialog = new ProgressDialog(MainContext);

		
		setTitle(APP_NAME);
		
		
		// permitAll turns off StrictMode's thread checks, so the synchronous database calls in the
		// UI handlers, and the URL reads in ReadOnlineFile, are not penalised for running on the
		// main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.activity_quote);

		// Getting the call from RowID
		if (getIntent() != null) {
			Bundle extras = getIntent().getExtras();
			// Without extras, rowid stays -1 and caller becomes "".
			rowid = extras != null ? extras.getInt("RowId") : -1;
			caller = extras != null ? extras.getString("caller") : "";
		}

		// Declare on button clic listeners
		this.addListenerOnButton_next();
		this.addListenerOnButton_prev();
		this.addListenerOnButton_favorite();
		this.addListenerOnButton_share();
		this.addListenerOnButton_market();
		this.addListenerOnButton_WebLink();

		// Set display options according to user options
		BackgroundSet();
		// BackgroundSet has already redisplayed rowid, which at this point is the intent's id or
		// -1, so the font sizes are set after a first display.
		FontSizeSet();

		// Init and Populate run before any quote is shown, because quote_display ends by calling
		// cx_quote_display, which reads from CX_Quote.
		cx_quote.Init();
		cx_quote.Populate();

		// Check if need to initialize the DB
		Populate_Local();

		// Only a list caller keeps the id it passed in. Otherwise the id saved in sys is used, or
		// the first row when none is saved; Populate_Local has just filled an empty table, so that
		// first row exists.
		if (!caller.startsWith("list")) {
			// Getting the last viewed
			rowid = this.quote_getlast(rowid);
		}
		// Displaying the rowid
		this.quote_display(rowid);

	}

	/**
	 * Tries the store app's market scheme first. If no activity handles it, the same package page
	 * is opened as a web URL.
	 */
	public void market_Goto(String pkg) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + pkg)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ pkg)));
		}

	}

	public void addListenerOnButton_share() {

		ImageButton button;

		button = (ImageButton) findViewById(R.id.btshare);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				quote_share(rowid);

			}
		});
	}

	public void addListenerOnButton_market() {

		ImageButton button;

		button = (ImageButton) findViewById(R.id.btmarket);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Searches the store by publisher name. If no app handles the market scheme, the
				// tap does nothing.
				Uri uri1 = Uri.parse("market://search?q=pub:Islam Gems");
				Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
				try {
					startActivity(goToMarket1);
				} catch (ActivityNotFoundException e) {
				}

			}
		});
	}

	/**
	 * Reads "prefbackground", which defaults to "6", and picks the drawable from the value's first
	 * character. For example, "6" gives bak6 with alpha 150 and margins 10, 20, 10, 10. A value
	 * that starts with anything from 1 to 8 is unmatched: it keeps bak1 and leaves alpha and the
	 * margins as they were.
	 */
	public void BackgroundSet() {
		// Get Backgroud
		String background = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("prefbackground", "6");

		// Set Background
		RelativeLayout ly = (RelativeLayout) findViewById(R.id.lyBanner0);
		ly.setBackgroundResource(R.drawable.bak1);

		if (background.startsWith("1")) {
			ly.setBackgroundResource(R.drawable.bak1);
			alpha = 150;
			LeftMargin = 10;
			TopMargin = 20;
			RightMargin = 10;
			BottomMargin = 10;
		}
		if (background.startsWith("2")) {
			ly.setBackgroundResource(R.drawable.bak2);
			alpha = 150;
			LeftMargin = 10;
			TopMargin = 20;
			RightMargin = 10;
			BottomMargin = 10;
		}
		if (background.startsWith("3")) {
			ly.setBackgroundResource(R.drawable.bak3);
			alpha = 150;
			LeftMargin = 10;
			TopMargin = 20;
			RightMargin = 10;
			BottomMargin = 10;
		}
		if (background.startsWith("4")) {
			ly.setBackgroundResource(R.drawable.bak4);
			alpha = 150;
			LeftMargin = 10;
			TopMargin = 20;
			RightMargin = 10;
			BottomMargin = 10;
		}
		if (background.startsWith("5")) {
			ly.setBackgroundResource(R.drawable.bak5);
			alpha = 150;
			LeftMargin = 10;
			TopMargin = 20;
			RightMargin = 10;
			BottomMargin = 10;
		}
		if (background.startsWith("6")) {
			ly.setBackgroundResource(R.drawable.bak6);
			alpha = 150;
			LeftMargin = 10;
			TopMargin = 20;
			RightMargin = 10;
			BottomMargin = 10;
		}
		if (background.startsWith("7")) {
			ly.setBackgroundResource(R.drawable.bak7);
			alpha = 150;
			LeftMargin = 10;
			TopMargin = 20;
			RightMargin = 10;
			BottomMargin = 10;
		}
		if (background.startsWith("8")) {
			ly.setBackgroundResource(R.drawable.bak8);
			alpha = 150;
			LeftMargin = 10;
			TopMargin = 20;
			RightMargin = 10;
			BottomMargin = 10;
		}

		// Redisplaying the current row is what applies the new alpha and margins, because
		// quote_display sets both.
		this.quote_display(rowid);
	}

	/**
	 * Maps the first character of "preffontsize", which defaults to "2", to a text size in sp for
	 * both title and content: 1 gives 10, 2 gives 14, 3 gives 18, 4 gives 22 and 5 gives 26. Any
	 * other value leaves the size unchanged.
	 */
	public void FontSizeSet() {
		String fontsize;

		// Set Font size
		fontsize = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("preffontsize", "2");

		// Get text view to be modified
		TextView tv;

		// On Title
		tv = (TextView) findViewById(R.id.txTitle);
		if (fontsize.startsWith("1")) { // small
			tv.setTextSize(10);
		}
		if (fontsize.startsWith("2")) { // Medium
			tv.setTextSize(14);
		}
		if (fontsize.startsWith("3")) { // large
			tv.setTextSize(18);
		}
		if (fontsize.startsWith("4")) { // vary large
			tv.setTextSize(22);
		}
		if (fontsize.startsWith("5")) { // max large
			tv.setTextSize(26);
		}
		// Adds 10 extra pixels between lines on top of the normal 1.0 spacing.
		tv.setLineSpacing(10, 1.0f);

		// On Content
		tv = (TextView) findViewById(R.id.txContent);
		if (fontsize.startsWith("1")) { // small
			tv.setTextSize(10);
		}
		if (fontsize.startsWith("2")) { // Medium
			tv.setTextSize(14);
		}
		if (fontsize.startsWith("3")) { // large
			tv.setTextSize(18);
		}
		if (fontsize.startsWith("4")) { // Very large
			tv.setTextSize(22);
		}
		if (fontsize.startsWith("5")) { // Max large
			tv.setTextSize(26);
		}
		tv.setLineSpacing(10, 1.0f);

	}

	/**
	 * Steps the stored size up one level, stopping at "5". An unset preference reads as the
	 * default "2". commit() writes synchronously, so the FontSizeSet that follows in
	 * onOptionsItemSelected sees the new value.
	 */
	public void FontSizeIncrease() {
		String fontsize;
		SharedPreferences.Editor editor;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Set Font size
		fontsize = prefs.getString("preffontsize", "2");

		editor = prefs.edit();

		// Every branch tests the value read before any edit, so exactly one putString applies. At
		// "5" none matches, and commit stores nothing new.
		if (fontsize.startsWith("1")) { // small
			editor.putString("preffontsize", "2");
		}
		if (fontsize.startsWith("2")) { // Medium
			editor.putString("preffontsize", "3");
		}
		if (fontsize.startsWith("3")) { // large
			editor.putString("preffontsize", "4");
		}
		if (fontsize.startsWith("4")) { // Very large
			editor.putString("preffontsize", "5");
		}
		editor.commit();
	}

	/**
	 * Steps the stored size down one level, stopping at "1". An unset preference reads as the
	 * default "2".
	 */
	public void FontSizeDecrease() {
		String fontsize;
		SharedPreferences.Editor editor;

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Set Font size
		fontsize = prefs.getString("preffontsize", "2");

		editor = prefs.edit();

		if (fontsize.startsWith("2")) { // small
			editor.putString("preffontsize", "1");
		}
		if (fontsize.startsWith("3")) { // Medium
			editor.putString("preffontsize", "2");
		}
		if (fontsize.startsWith("4")) { // large
			editor.putString("preffontsize", "3");
		}
		if (fontsize.startsWith("5")) { // Very large
			editor.putString("preffontsize", "4");
		}
		editor.commit();
	}

	/**
	 * Zoom and unzoom re-apply the fonts at once. The settings screen is opened for a result, so
	 * onActivityResult re-applies background and fonts after it closes.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean Result = true;

		switch (item.getItemId()) {

		case R.id.menu_settings:
			Intent i = new Intent(this, Settings.class);
			startActivityForResult(i, REQUEST_SETTINGS);
			break;

		case R.id.menu_list:
			this.Display_All();
			break;

		case R.id.menu_listfav:
			this.Display_Favorites();
			break;

		case R.id.menu_zoom:
			this.FontSizeIncrease();
			this.FontSizeSet();
			break;

		case R.id.menu_unzoom:
			this.FontSizeDecrease();
			this.FontSizeSet();
			break;

		case R.id.menu_clipcopy:
			this.quote_clipcopy(rowid);
			break;

		case R.id.menu_share:
			this.quote_share(rowid);
			break;

		case R.id.menu_about:
			Intent ii = new Intent(this, About.class);
			startActivity(ii);
			break;

		case R.id.menu_rateapp:

			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(Quote.this, "Can not access the market",
						Toast.LENGTH_LONG).show();

			}

			break;

		case R.id.menu_ourapps:
			Uri uri1 = Uri.parse("market://search?q=pub:Islam Gems");
			Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
			try {
				startActivity(goToMarket1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(Quote.this, "Can not access the market",
						Toast.LENGTH_LONG).show();

			}

			break;

		default:
			Result = super.onOptionsItemSelected(item);
		}
		return Result;
	}

	/**
	 * Hides the CX title, content and link views first, so they stay hidden when quote_next_cursor
	 * gives no row. On a row, column 0 is stored as cx_quote_pos and saved, columns 2 and 3 fill
	 * the title and content, and column 5 becomes cx_link, which the link view opens when tapped.
	 */
	public void cx_quote_display() {

		Cursor cursor;
		TextView text1, text2, text3;
		String value;
		Typeface tf;

		CX_Quote myCX_Quote = new CX_Quote(this);
		myCX_Quote.openToRead();

		cursor = myCX_Quote.quote_next_cursor();

		text1 = (TextView) findViewById(R.id.tx_cx_Title);
        text1.setVisibility(View.INVISIBLE);
		text2 = (TextView) findViewById(R.id.tx_cx_Content);
        text2.setVisibility(View.INVISIBLE);

		text3 = (TextView) findViewById(R.id.tx_cx_Link);
        text3.setVisibility(View.INVISIBLE);

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				myCX_Quote.cx_quote_pos = cursor.getInt(0);
				myCX_Quote.SavePosition();
				value = cursor.getString(2);

				// Display on Title
				text1.setText(value); text1.setVisibility(View.VISIBLE);
				tf = farsi.GetFarsiFont(this);
				setTitle(farsi.Convert(APP_NAME));
				text1.setTypeface(tf);
				value = farsi.Convert(value);
				text1.setText(value);
				text1.getBackground().setAlpha(alpha);

				// Display on Content
				value = cursor.getString(3);
				text2.getBackground().setAlpha(alpha);
				value = farsi.Convert(value);
				text2.setTypeface(tf);
				text2.setText(value);
				text2.setVisibility(View.VISIBLE);

				// Get link
				value = cursor.getString(5);
				// cx_link keeps its previous value, or null, when no CX row was found, because
				// this line only runs on a row.
				cx_link = value;

				text3.getBackground().setAlpha(alpha);
				text3.setText("للمزيد ..");
				text3.setVisibility(View.VISIBLE);

				cursor.close();

			}

		}
		myCX_Quote.close();
	}

	/**
	 * Reads the row through quote_edit_cursor. Column 2 is the title, column 3 the content, and
	 * column 6 the favorite flag, where 1 selects the filled star. After the row is shown, the id
	 * is saved as the last viewed, the CX panel is refreshed, the margins are applied and the
	 * scroll view returns to the top.
	 */
	public void quote_display(int rowid) {

		Cursor cursor;
		TextView text1, text2;
		String value;
		Typeface tf;

		SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this);
		mySQLiteAdapter.openToRead();

		cursor = mySQLiteAdapter.quote_edit_cursor(rowid);

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				value = cursor.getString(2);

				// Display on Title
				text1 = (TextView) findViewById(R.id.txTitle);
				text1.setText(value);
				tf = farsi.GetFarsiFont(this);
				setTitle(farsi.Convert(APP_NAME));
				text1.setTypeface(tf);
				value = farsi.Convert(value);
				text1.setText(value);
				text1.getBackground().setAlpha(alpha);

				// Display on Content
				value = cursor.getString(3);
				text2 = (TextView) findViewById(R.id.txContent);
				text2.getBackground().setAlpha(alpha);
				value = farsi.Convert(value);
				text2.setTypeface(tf);
				text2.setText(value);

				if (cursor.getInt(6) == 1) {
					((ImageButton) findViewById(R.id.btFavorite))
							.setImageResource(android.R.drawable.btn_star_big_on);
				} else {
					((ImageButton) findViewById(R.id.btFavorite))
							.setImageResource(android.R.drawable.btn_star_big_off);
				}

			} else {
				// No row under this id. -1 (none requested yet) shows nothing; 0 (past either end of
				// the list) shows the next row and keeps it current for favorite, share and copy.
				int next = quote_next(rowid);
				// Example: pressing Next on the last row makes quote_next return 0, and
				// quote_next(0) then gives the smallest _id, so the list wraps to the first row.
				// Prev on the first row also returns 0 and lands on the first row, not the last.
				if ((rowid != -1) && (next != 0)) {
					cursor.close();
					mySQLiteAdapter.close();
					this.rowid = next;
					quote_display(next);
					return;
				}
			}

		}
		cursor.close();
		mySQLiteAdapter.close();

		// Ids 0 and -1 are ignored by quote_savelast, so a blank display never replaces the saved
		// position.
		this.quote_savelast(rowid);

		this.cx_quote_display();

		// Set margins
		ScrollView scrollView = (ScrollView) findViewById(R.id.scroller);
		ViewGroup.MarginLayoutParams lpt = (ViewGroup.MarginLayoutParams) scrollView
				.getLayoutParams();
		// Uses the margins last set by BackgroundSet, or the field defaults 20, 60, 20, 30 if no
		// background value matched.
		lpt.setMargins(LeftMargin, TopMargin, RightMargin, BottomMargin);
		scrollView.setLayoutParams(lpt);

		scrollView.scrollTo(0, 0);
	}

	/**
	 * Returns the smallest _id above id, or 0 when none exists. With ids 3, 5 and 8: 5 gives 8,
	 * and 8 gives 0. Each call also counts toward ad_show's cycle.
	 */
	public int quote_next(int id) {
		ad_show();

		int value = 0;

		SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this);
		vSQLiteAdapter.openToRead();

		Cursor vcursor = vSQLiteAdapter
				.query("Select  _id From  quotetb  where _id > "
						+ Integer.toString(id) + " Order by _id Asc ");
		if (vcursor != null) {
			if (vcursor.moveToFirst()) {
				value = vcursor.getInt(0);
			}

		}
		vcursor.close();
		vSQLiteAdapter.close();

		return value;

	}

	/**
	 * Returns the largest _id below id, or 0 when none exists. moveToFirst on an empty cursor
	 * leaves it before the first row, so the "start of list" toast shows only when nothing smaller
	 * exists.
	 */
	public int quote_prev(int id) {
		ad_show();

		int value = 0;

		SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this);
		vSQLiteAdapter.openToRead();

		Cursor vcursor = vSQLiteAdapter
				.query("Select  _id From  quotetb  where _id < "
						+ Integer.toString(id) + " Order by _id Desc ");
		if (vcursor != null) {
			if (vcursor.moveToFirst()) {
				value = vcursor.getInt(0);
			}
			if (vcursor.isBeforeFirst()) {
				Toast.makeText(this, "اول اللائحة", Toast.LENGTH_LONG).show();
			}
		}

		vcursor.close();
		vSQLiteAdapter.close();

		return value;

	}

	/**
	 * Flips the flag inside SQL: 1 becomes 0, and any other value, including NULL, becomes 1.
	 */
	public void quote_favorite(int id) {

		SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this);
		vSQLiteAdapter
				.exec("update quotetb set favorite=(case favorite when 1 then 0 else 1 end)   where _id = "
						+ Integer.toString(id));
		vSQLiteAdapter.close();
	}

	public void quote_savelast(int id) {
		if ((id != 0) && (id != -1)) {
			SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this);
			// The update has no WHERE clause, so it sets lastquote on every row of sys; the
			// position is kept correctly as long as sys holds a single row.
			vSQLiteAdapter.exec("update sys set lastquote="
					+ Integer.toString(id));
			vSQLiteAdapter.close();
		}
	}

	/**
	 * Returns the saved lastquote. When that is 0 or -1, it falls back to the first _id the
	 * unordered quotetb query returns, and it stays 0 when the table is empty. The argument does
	 * not affect the result.
	 */
	public int quote_getlast(int id) {

		int value = 0;

		// Getting el last id from sys table
		SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this);
		vSQLiteAdapter.openToRead();

		Cursor vcursor = vSQLiteAdapter.query(" select lastquote from sys ");
		if (vcursor != null) {
			if (vcursor.moveToFirst()) {
				value = vcursor.getInt(0);
			}
		}
		vcursor.close();
		vSQLiteAdapter.close();

		// We have no value take the first one from quote table
		if ((value == 0) || (value == -1)) {
			// The same adapter object is reopened after the close above for the fallback query.
			vSQLiteAdapter.openToRead();

			vcursor = vSQLiteAdapter.query(" select _id from quotetb ");
			if (vcursor != null) {
				if (vcursor.moveToFirst()) {
					value = vcursor.getInt(0);

				}

			}
			vcursor.close();
			vSQLiteAdapter.close();
		}
		return value;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_quote, menu);
		return true;
	}

	public void addListenerOnButton_next() {

		ImageButton button;

		button = (ImageButton) findViewById(R.id.btNext);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// quote_display may move this.rowid further, for example to the first row when
				// this returns 0, so the field ends up holding what is actually shown.
				rowid = quote_next(rowid);
				quote_display(rowid);

			}
		});
	}

	public void addListenerOnButton_prev() {

		ImageButton button;

		button = (ImageButton) findViewById(R.id.btPrev);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				rowid = quote_prev(rowid);
				quote_display(rowid);

			}
		});
	}

	public void addListenerOnButton_favorite() {

		ImageButton button;

		button = (ImageButton) findViewById(R.id.btFavorite);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Redisplaying after the toggle re-reads column 6, so the star image reflects the
				// new flag.
				quote_favorite(rowid);
				quote_display(rowid);

			}
		});
	}

	/**
	 * Returns column 0 of the first row as a string, or "" when the query gives no row.
	 */
	public String queryString(String sql) {
		String value = "";

		SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this);
		vSQLiteAdapter.openToRead();

		Cursor vcursor = vSQLiteAdapter.query(sql);

		if (vcursor != null) {
			if (vcursor.moveToFirst()) {
				value = vcursor.getString(0);
			}
		}
		vcursor.close();
		vSQLiteAdapter.close();

		return value;

	}

	public void quote_share(int id) {
		String content, title;
		content = queryString("Select  content From  quotetb  where _id = "
				+ Integer.toString(id));
		title = queryString("Select  title From  quotetb  where _id = "
				+ Integer.toString(id));
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = content;
		// The subject is a fixed phrase. Only the content goes into the body, followed by a short
		// link.
		String shareSub = "قال الامام الشافعي";

		shareBody = farsi.Convert(shareBody);
		shareSub = farsi.Convert(shareSub);
		shareBody += "\n\n للمزيد اضغط " + " http://goo.gl/iTVDbI";

		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				shareSub + ": ");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	public void quote_clipcopy(int id) {
		String content, title, tocopy;
		content = queryString("Select  content From  quotetb  where _id = "
				+ Integer.toString(id));
		title = queryString("Select  title From  quotetb  where _id = "
				+ Integer.toString(id));

		// Apply filtration
		content = content.replaceAll("<font color='#1D831D' >", "");
		// The font tag and both line-break forms are removed before copying. These patterns
		// contain no regex metacharacters, so replaceAll matches them literally.
		content = content.replaceAll("</font>", "");
		content = content.replaceAll("<br><br>", "");
		content = content.replaceAll("<br>", "");

		// Apply conversion
		content = farsi.Convert(content);
		title = farsi.Convert(title);

		// The copied text takes the form "title: content", with both parts passed through
		// farsi.Convert. It goes through the older text ClipboardManager's setText.
		tocopy = title + ": " + content;
		
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(tocopy);

		Toast.makeText(this, "تم نسخ النص", Toast.LENGTH_LONG).show();
	}

	/**
	 * Captures the quote area, writes it to the private file screenshot.jpg, and shares that file
	 * through a FileProvider content URI with read permission granted to the receiving app.
	 */
	public void quote_shareBack() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("image/jpeg");

		// Taking sreenshot and saving it
		Bitmap bitmap = takeScreenshot();
		saveBitmap(bitmap);

		// This name must match the one saveBitmap writes. getFileStreamPath resolves it in the
		// same internal files directory that openFileOutput uses.
		String pathToImage = "screenshot.jpg";
		
		// A content URI that the receiving app is granted to read; the file itself is private.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
				getFileStreamPath(pathToImage));

		sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Returns column 0 of the first row as an integer, or 0 when there is no row; Populate_Local
	 * relies on this 0 for an empty table.
	 */
	public Integer queryInt(String sql) {
		Integer value = 0;

		SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this);
		vSQLiteAdapter.openToRead();

		Cursor vcursor = vSQLiteAdapter.query(sql);

		if (vcursor != null) {
			if (vcursor.moveToFirst()) {
				value = vcursor.getInt(0);
			}
		}
		vcursor.close();
		vSQLiteAdapter.close();

		return value;

	}

	/**
	 * Reads the remote text file on the calling thread and shows one toast per line. Any failure
	 * is shown as a toast.
	 */
	public void ReadOnlineFile() {
		try {
			URL textUrl = new URL("http://quotes-host.example/wsite/QuotesOnline.txt");
			BufferedReader bufferReader = new BufferedReader(
					new InputStreamReader(textUrl.openStream()));
			String mLine;
			while ((mLine = bufferReader.readLine()) != null) {
				Toast.makeText(this, mLine, Toast.LENGTH_LONG).show();
			}
			bufferReader.close();

		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	// Populate DB
	private void Populate_Local() {
		Integer rowid;
		// Any returned row gives a nonzero id, so seeding runs only when quotetb is empty and
		// existing rows and favorites are otherwise kept.
		rowid = queryInt("select _id from quotetb");
		if (rowid == 0) {

			String mTitle, mCode, mContent, mLine;
			Integer counter;
			SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this);
			mySQLiteAdapter.openToWrite();

			// Cleaing DB
			mySQLiteAdapter.deleteAll();

			// Format: a line starting with "---" opens a record, the next line is the title, and
			// the line after that starts the content. Following lines are appended without
			// separators until the next "---", and "---STOP" ends the file. Example: "---", "T1",
			// "A", "B", "---", "T2", "C", "---STOP" inserts (T1, "AB") and then (T2, "C").
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(getAssets().open("quotes.txt")));
				Toast.makeText(this, "Initializing", Toast.LENGTH_LONG).show();

				mTitle = "Start";
				mCode = "Start";
				mContent = "Start";
				counter = 0;

				// do reading, usually loop until end of file reading
				mLine = reader.readLine();
				// Lines before the first marker are stored under the initial title and content
				// "Start". mCode stays "Start" for every row, and author and category are stored
				// empty.
				while ((mLine != null) && (!(mLine.startsWith("---STOP")))) {
					counter += 1;
					if ((mLine.startsWith("---"))
							&& (!(mLine.startsWith("---STOP")))) {
						mTitle = reader.readLine();
						mContent = reader.readLine();
					}
					mLine = reader.readLine();

					while ((mLine != null) && (!(mLine.startsWith("---")))
							&& (!(mLine.startsWith("---STOP")))) {
						mContent += mLine;
						mLine = reader.readLine();
					}

					// Content is null only when the file ends right after a title line, and then
					// that record is not inserted.
					if (mContent != null) {
						mySQLiteAdapter.insert(mTitle, mCode, mContent, "", "");
					}
				}
				reader.close();

			} catch (IOException e) {
			}
			// Runs even when reading failed part way, so the rows inserted up to that point are
			// kept and sys is still set up.
			mySQLiteAdapter.sys_init();
			mySQLiteAdapter.close();
		}
	}

	/**
	 * Configures the spinner dialog that DownloadFile shows in onPreExecute and dismisses when it
	 * finishes or fails.
	 */
	private void Populate_Online() {

		mProgressDialog.setMessage("Updating Quote List");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		DownloadFile downloadFile = new DownloadFile();
		downloadFile
				.execute("http://quotes-host.example/wsite/QuotesOnline.txt");
	}

	/**
	 * Opens the list for a result; the chosen RowId comes back in onActivityResult under
	 * MY_REQUEST_ID.
	 */
	public void Display_All() {
		Intent i = new Intent(MainContext, Main.class);
		startActivityForResult(i, MY_REQUEST_ID);
	}

	public void Display_Favorites() {

		Intent i = new Intent(MainContext, Main.class);
		i.putExtra("filter", "favorites");
		startActivityForResult(i, MY_REQUEST_ID);
	}

	/**
	 * Offers "All" followed by each distinct right-trimmed category, skipping NULL. OK opens the
	 * list filtered by the chosen text, so "All" is passed as a category like any other entry.
	 */
	public void Display_Category() {
		// Declare variables
		List<String> listItems = new ArrayList<String>();

		Cursor mCursor;

		SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this);
		mySQLiteAdapter.openToRead();

		// Getting list options
		mCursor = mySQLiteAdapter
				.query("Select DISTINCT (rtrim(category)) as c From  quotetb order by category ");
		listItems.add("All");
		// The cursor is moved to the first row once and then stepped forward exactly getCount()
		// times, so an empty result adds nothing after "All".
		mCursor.moveToFirst();
		for (int i = 0, l = mCursor.getCount(); i < l; i++) {
			if (mCursor.getString(0) != null) {
				listItems.add(mCursor.getString(0));
			}
			mCursor.moveToNext();
		}
		mCursor.close();
		mySQLiteAdapter.close();

		final CharSequence[] choiceList = listItems.toArray(new CharSequence[listItems
				.size()]);

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setIcon(R.drawable.ic_launcher);
		alt_bld.setTitle("Select Category");
		// Reset on each build so that pressing OK without tapping a choice uses index 0, which is
		// "All".
		selectedItem = 0;
		alt_bld.setSingleChoiceItems(choiceList, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						selectedItem = item;
					}
				});
		alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(MainContext, Main.class);
				i.putExtra("category", choiceList[selectedItem]);
				i.putExtra("filter", "category");
				startActivityForResult(i, MY_REQUEST_ID);
			}
		});
		alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();

	}

	public void Display_Author() {
		// Declare variables
		List<String> listItems = new ArrayList<String>();

		Cursor mCursor;

		SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this);
		mySQLiteAdapter.openToRead();

		// Getting list options
		mCursor = mySQLiteAdapter
				.query("Select DISTINCT (rtrim(ltrim(author))) From  quotetb order by rtrim(ltrim(author)) ");
		// Same as Display_Category, except author names are trimmed on both sides for both the
		// DISTINCT and the ordering.
		listItems.add("All");
		mCursor.moveToFirst();
		for (int i = 0, l = mCursor.getCount(); i < l; i++) {
			if (mCursor.getString(0) != null) {
				listItems.add(mCursor.getString(0));
			}
			mCursor.moveToNext();
		}
		mCursor.close();
		mySQLiteAdapter.close();

		final CharSequence[] choiceList = listItems.toArray(new CharSequence[listItems
				.size()]);

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setIcon(R.drawable.ic_launcher);
		alt_bld.setTitle("Select Author");
		selectedItem = 0;
		alt_bld.setSingleChoiceItems(choiceList, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						selectedItem = item;
					}
				});
		alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(MainContext, Main.class);
				i.putExtra("author", choiceList[selectedItem]);
				i.putExtra("filter", "author");
				startActivityForResult(i, MY_REQUEST_ID);
			}
		});
		alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();

	}

	/**
	 * Downloads records of six lines each: a separator line, then title, code, content, author and
	 * category. A record is inserted only when no row already has that code, and the loop ends
	 * when a title read returns null. Errors come back as the result string for onPostExecute.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			// Update the progress dialog
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected String doInBackground(String... sUrl) {

			String mTitle, mCode, mContent, mLine, mAuthor, mCategory;
			SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(MainContext);
			try {
				URL textUrl = new URL("http://quotes-host.example/wsite/QuotesOnline.txt");
				BufferedReader bufferReader = new BufferedReader(
						new InputStreamReader(textUrl.openStream()));

				mTitle = "Start";
				mySQLiteAdapter.openToWrite();

				// do reading, usually loop until end of file reading
				while (mTitle != null) {

					// Reading with free line
					mLine = bufferReader.readLine();

					// The separator line read just above is discarded; record boundaries depend
					// only on counting six lines.
					mTitle = bufferReader.readLine();

					mCode = bufferReader.readLine();

					mContent = bufferReader.readLine();

					mAuthor = bufferReader.readLine();

					mCategory = bufferReader.readLine();

					// Escape quotes so the downloaded code stays a literal
					if (mTitle != null && queryInt("select count(*) from quotetb where code='"
							+ String.valueOf(mCode).replace("'", "''") + "'") == 0) {
						// Single quotes in the code are doubled before the lookup, so "a'b" is
						// queried as code='a''b'. A null code becomes the text "null", because the
						// title is checked first.
						mySQLiteAdapter.insert(mTitle, mCode, mContent,
								mAuthor, mCategory);
					}

				}
				bufferReader.close();
				// sys_init runs only after a complete read; a failure jumps to the catch without
				// it.
				mySQLiteAdapter.sys_init();
				mySQLiteAdapter.close();

				mProgressDialog.dismiss();

			} catch (Exception e) {
				// Shown by onPostExecute, on the UI thread.
				return e.toString();
			}
			return "";
		}

		/**
		 * An empty result means success, and the dialog was already dismissed inside
		 * doInBackground. Otherwise the dialog is closed here and the error is shown.
		 */
		protected void onPostExecute(String result) {
			if (result.length() > 0) {
				mProgressDialog.dismiss();
				Toast.makeText(MainContext, result, Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Shared by the category and author dialogs to hold the last tapped index until OK is pressed.
	 */
	private int selectedItem;

	/**
	 * A list result shows the returned RowId, with -1 when it is missing, which displays nothing.
	 * A settings result re-applies background and fonts whatever its result code. Any exception is
	 * shown as a toast instead of propagating.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Display the quote returned by the list
			if ((requestCode == MY_REQUEST_ID) && (resultCode == RESULT_OK)) {

				rowid = data.getIntExtra("RowId", -1);

				this.quote_display(rowid);
			}
			if (requestCode == REQUEST_SETTINGS) {

				this.BackgroundSet();
				this.FontSizeSet();
			}
		} catch (Exception ex) {
			Toast.makeText(MainContext, "onActivityResult: " + ex.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(me);
		// The detector sees every touch before normal dispatch, so swipes register even over child
		// views that consume the touch themselves.
		return super.dispatchTouchEvent(me);
	}

	/**
	 * A left swipe acts like Prev and a right swipe like Next, using the same id and display path
	 * as the buttons.
	 */
	@Override
	public void onSwipe(int direction) {
		switch (direction) {

		case SimpleGestureFilter.SWIPE_LEFT: // previous quote
			rowid = quote_prev(rowid);
			quote_display(rowid);

			break;
		case SimpleGestureFilter.SWIPE_RIGHT: // next quote
			rowid = quote_next(rowid);
			quote_display(rowid);

			break;
		default:
			break;

		}
	}

	@Override
	public void onDoubleTap() {
	}

	/**
	 * Hides the navigation buttons, the favorite button and the banner, captures the root layout's
	 * drawing cache, and then shows them again. The last 60 pixels of height are cropped off, so
	 * the layout must be taller than 60 pixels.
	 */
	public Bitmap takeScreenshot() {

		// Getting all the controls
		View rootView = findViewById(R.id.lyBanner0);

		View v1 = findViewById(R.id.btNext);
		View v2 = findViewById(R.id.btPrev);
		View v3 = findViewById(R.id.btFavorite);
		View v4 = findViewById(R.id.ad);

		// Hidding the control images
		v1.setVisibility(View.GONE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.GONE);
		v4.setVisibility(View.GONE);

		// The drawing cache is enabled here and left enabled after the capture.
		rootView.setDrawingCacheEnabled(true);
		Bitmap bit = rootView.getDrawingCache();

		// Redisplay hidden controls
		v1.setVisibility(View.VISIBLE);
		v2.setVisibility(View.VISIBLE);
		v3.setVisibility(View.VISIBLE);
		v4.setVisibility(View.VISIBLE);

		return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
				bit.getHeight() - 60);
	}

	public void saveBitmap(Bitmap bitmap) {
		String imagePath = "screenshot.jpg";
		FileOutputStream fos;
		try {
			// Using internal file system
			fos = openFileOutput(imagePath, Context.MODE_PRIVATE);

			// Writes a JPEG at quality 100. MODE_PRIVATE overwrites the previous screenshot.
			// Errors are only toasted, so quote_shareBack still shares whatever file is there.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * AD_Action runs 1..10 and wraps back to 1, so an ad is tried on the 1st, 11th, 21st and later
	 * calls. Each try shows only if iAD exists and is ready, and no more than two shows happen per
	 * activity instance.
	 */
	public void ad_show() {

		AD_Action += 1;
		if (AD_Action == 11) {
			AD_Action = 1;
		}

		if (AD_Action == 1) {
			if ((AD_ShowCount < 2) && (iAD != null)) {
				if (iAD.isReady()) {
					iAD.show();
					AD_ShowCount += 1;

					// A shown interstitial cannot be reused, so a fresh one starts loading for the
					// next turn.
					ad_load();

				}
			}

		}

	}

	public void ad_load() {
		// Every call replaces iAD with a new instance. The emulator is added as a test device, and
		// the listener is set after the load request.
		iAD = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		iAD.loadAd(adRequest);
		iAD.setAdListener(this);

	}

	
	public void addListenerOnButton_WebLink() {

		TextView button;

		button = (TextView) findViewById(R.id.tx_cx_Link);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Treats cx_link as a store package id for market_Goto. It stays null until
				// cx_quote_display has found a row.
				market_Goto(cx_link); 
				
			
			}
		});
	}


}
