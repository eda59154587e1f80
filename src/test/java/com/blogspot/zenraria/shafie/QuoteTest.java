/*
 * Drives Quote the way a user would, through its launcher intent, buttons, swipes and menu items.
 * Each test then follows the intents Quote starts into Main, Settings, About and ExitAd, building
 * each activity from the very intent Quote sent. Results travel back with receiveResult, as
 * onActivityResult would receive them. Every test expects a fresh install whose first saying is
 * FIRST_TITLE and whose full list holds five rows, since Robolectric gives each test a new
 * application.
 */
package com.blogspot.zenraria.shafie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

	/**
	 * These are the title and content shown right after the first launch.
	 */
	static final String FIRST_TITLE = "الراي";
	static final String FIRST_CONTENT = "رأيي صواب يحتمل الخطأ، ورأي غيري خطأ يحتمل الصواب";

	/** Starts the activity that the manifest declares as the launcher, as Android's launcher does. */
	static Quote start() {
		// Asserting the component proves that the manifest makes Quote the launcher activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.blogspot.zenraria.shafie");
		assertEquals(Quote.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so the first saying is already displayed.
		return Robolectric.buildActivity(Quote.class, launch).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Builds the activity that the given one started, from the intent it started. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so successive calls walk through
		// the started activities in order.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static int listCount(Main main) {
		return main.getListView().getAdapter().getCount();
	}

	/**
	 * Sends down, move and up at y 300, 20 ms apart, to the activity rather than to a view. The
	 * 300-pixel span in 40 ms is far above SimpleGestureFilter's minimums.
	 */
	static void swipe(Activity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void launcherShowsFirstSayingAndLaterStartResumesLastViewed() {
		Quote quote = start();
		// This only prints the shown text; the assertions follow.
		System.out.println(text(quote, R.id.txTitle) + "\n" + text(quote, R.id.txContent));
		assertEquals(FIRST_TITLE, text(quote, R.id.txTitle));
		assertEquals(FIRST_CONTENT, text(quote, R.id.txContent));

		click(quote, R.id.btNext);
		// A second Quote instance opens on the saying last viewed, the second one, rather than the
		// first.
		assertEquals("العلم", text(start(), R.id.txTitle));
	}

	@Test
	public void nextAndPreviousByButtonsAndSwipes() {
		Quote quote = start();
		click(quote, R.id.btNext);
		// Going right, x 100 to 400, moves forward from the second saying to the third.
		swipe(quote, 100, 400);
		// Content over two lines of quotes.txt is joined
		assertEquals("دع الأيام تفعل ما تشاء... وطب نفسا إذا حكم القضاء", text(quote, R.id.txContent));
		// Going left moves back to the second saying.
		swipe(quote, 400, 100);
		assertEquals("العلم", text(quote, R.id.txTitle));
		click(quote, R.id.btPrev);
		assertEquals(FIRST_TITLE, text(quote, R.id.txTitle));
		click(quote, R.id.btPrev);
		// This is the toast Quote shows when Previous is pressed at the first row.
		assertEquals("اول اللائحة", ShadowToast.getTextOfLatestToast());
		// Previous on the first keeps the first shown and current, so Next goes on to the second
		click(quote, R.id.btNext);
		assertEquals("العلم", text(quote, R.id.txTitle));
	}

	@Test
	public void favoriteTogglesAndFavouritesListShowsOnlyMarked() {
		Quote quote = start();
		// The first tap marks the first saying. The favorites list built from the started intent
		// then holds it alone, and column 1 of its cursor is the title, per Main's select of _id,
		// title.
		click(quote, R.id.btFavorite);
		shadowOf(quote).clickMenuItem(R.id.menu_listfav);
		Main favourites = started(quote, Main.class);
		assertEquals(1, listCount(favourites));
		assertEquals(FIRST_TITLE, ((android.database.Cursor) favourites.getListView().getAdapter().getItem(0)).getString(1));

		// The same button unmarks it, so the next favorites list is empty.
		click(quote, R.id.btFavorite);
		shadowOf(quote).clickMenuItem(R.id.menu_listfav);
		assertEquals(0, listCount(started(quote, Main.class)));
	}

	@Test
	public void shareStartsChooserWithTheContent() throws Exception {
		Quote quote = start();
		click(quote, R.id.btshare);
		Intent chooser = shadowOf(quote).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// startsWith leaves room for text after the content.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(FIRST_CONTENT));

		// The screenshot goes out as a content URI that the receiving app may read
		quote.quote_shareBack();
		Intent image = shadowOf(quote).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// read() returns -1 only at end of stream, so this proves the image has at least one byte.
		assertTrue(quote.getContentResolver().openInputStream(uri).read() >= 0);
	}

	@Test
	public void copyPutsTitleAndContentOnTheClipboard() {
		Quote quote = start();
		shadowOf(quote).clickMenuItem(R.id.menu_clipcopy);
		ClipboardManager clipboard = (ClipboardManager) quote.getSystemService(Activity.CLIPBOARD_SERVICE);
		// The clipboard holds title, a colon and a space, then the content.
		assertEquals(FIRST_TITLE + ": " + FIRST_CONTENT, clipboard.getText().toString());
		assertEquals("تم نسخ النص", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zoomStepsTheTextSizeWithinOneAndFive() {
		Quote quote = start();
		TextView content = quote.findViewById(R.id.txContent);
		// Sizes are read in pixels.
		assertEquals(14f, content.getTextSize(), 0.01);
		// From 14 at level 2, four zooms go to 3, 4 and 5, and the fourth stays at 5. 26 is level
		// 5, the same size preffontsize "5" gives later.
		for (int i = 0; i < 4; i++)
			shadowOf(quote).clickMenuItem(R.id.menu_zoom);
		assertEquals(26f, content.getTextSize(), 0.01);
		for (int i = 0; i < 3; i++)
			shadowOf(quote).clickMenuItem(R.id.menu_unzoom);
		assertEquals(14f, content.getTextSize(), 0.01);

		// From an unset size, as on a fresh install, zoom out goes below the size shown
		PreferenceManager.getDefaultSharedPreferences(quote).edit().clear().commit();
		shadowOf(quote).clickMenuItem(R.id.menu_unzoom);
		// A second unzoom stays at 10, which shows that 10 is the floor.
		assertEquals(10f, content.getTextSize(), 0.01);
		shadowOf(quote).clickMenuItem(R.id.menu_unzoom);
		assertEquals(10f, content.getTextSize(), 0.01);
	}

	@Test
	public void settingsOpensAndItsChangesApplyOnReturn() {
		Quote quote = start();
		shadowOf(quote).clickMenuItem(R.id.menu_settings);
		// Peeking leaves the intent queued for started() and keeps it available to match in
		// receiveResult.
		Intent intent = shadowOf(quote).peekNextStartedActivityForResult().intent;
		Settings settings = started(quote, Settings.class);
		for (String key : new String[] { "prefbackground", "preffontsize", "prefSyncFrequency" })
			assertEquals(key, settings.findPreference(key).getKey());

		// The values are written as Settings would store them, as strings.
		PreferenceManager.getDefaultSharedPreferences(quote).edit()
				.putString("prefbackground", "2").putString("preffontsize", "5").commit();
		// A cancelled result is used because Quote reapplies the preferences whatever the result
		// code.
		shadowOf(quote).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(26f, ((TextView) quote.findViewById(R.id.txTitle)).getTextSize(), 0.01);
		// prefbackground "2" shows as the bak2 drawable on lyBanner0.
		assertEquals(R.drawable.bak2,
				shadowOf(quote.findViewById(R.id.lyBanner0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void listHandsBackTheTappedRowAndQuoteShowsIt() {
		Quote quote = start();
		shadowOf(quote).clickMenuItem(R.id.menu_list);
		Intent intent = shadowOf(quote).peekNextStartedActivityForResult().intent;
		Main list = started(quote, Main.class);
		// The unfiltered list holds the five seeded rows.
		assertEquals(5, listCount(list));
		ListView lv = list.getListView();
		// The item is clicked with the adapter's own id for position 3, which is what Main hands
		// back.
		lv.performItemClick(null, 3, lv.getAdapter().getItemId(3));
		assertTrue(list.isFinishing());
		// Main's result code and intent are passed back to Quote to finish the round trip.
		shadowOf(quote).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("الزمان", text(quote, R.id.txTitle));
	}

	/**
	 * Clicks the latest dialog's positive button, then runs the main looper so work posted by the
	 * click, such as starting Main, happens.
	 */
	static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void categoryAndAuthorDialogsOpenFilteredLists() {
		Quote quote = start();
		// This adds a sixth row whose author and category carry extra spaces, which Main's trimmed
		// comparisons must still match.
		new SQLiteAdapter(quote).openToWrite().insert("t", "c", "x", " Someone ", "cat ");
		quote.Display_Category();
		pressOk();
		Intent category = shadowOf(quote).peekNextStartedActivity();
		assertEquals("category", category.getStringExtra("filter"));
		assertEquals("All", category.getStringExtra("category"));
		// The category dialog's default "All" gives no filter, so all six rows appear.
		assertEquals(6, listCount(started(quote, Main.class)));

		quote.Display_Author();
		// Selects the third entry of the author dialog; the list filtered on it holds one row.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		pressOk();
		assertEquals(1, listCount(started(quote, Main.class)));

		Intent cat = new Intent(quote, Main.class).putExtra("filter", "category").putExtra("category", "cat");
		// "cat" matches the stored "cat " because Main compares rtrim(category).
		assertEquals(1, listCount(Robolectric.buildActivity(Main.class, cat).setup().get()));
	}

	@Test
	public void aboutShowsLinkAndVersionLabel() {
		Quote quote = start();
		shadowOf(quote).clickMenuItem(R.id.menu_about);
		About about = started(quote, About.class);
		assertEquals("SampleQuotes.example", text(about, R.id.txweb));
		assertEquals("الاصدار", text(about, R.id.txVersionLabel));
	}

	@Test
	public void storeLinksStartMarketIntentsOrToastWithoutAStore() {
		Quote quote = start();
		shadowOf(quote).clickMenuItem(R.id.menu_ourapps);
		assertEquals("market://search?q=pub:Islam Gems",
				shadowOf(quote).getNextStartedActivity().getData().toString());
		click(quote, R.id.btmarket);
		assertEquals("market://search?q=pub:Islam Gems",
				shadowOf(quote).getNextStartedActivity().getData().toString());

		// With activity checking on, an intent that no activity can handle throws, so Quote falls
		// back to its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(quote).clickMenuItem(R.id.menu_rateapp);
		assertEquals("Can not access the market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void crossPromotionShowsAfterTenDisplaysAndLinksToTheStore() {
		Quote quote = start();
		View cxTitle = quote.findViewById(R.id.tx_cx_Title);
		// The launch is one display and eight nexts make nine, so the promotion is still hidden.
		// The ninth next is the tenth display, which shows it.
		for (int i = 0; i < 8; i++)
			click(quote, R.id.btNext);
		assertNotEquals(View.VISIBLE, cxTitle.getVisibility());
		click(quote, R.id.btNext);
		assertEquals(View.VISIBLE, cxTitle.getVisibility());
		assertEquals("حكم واقوال", text(quote, R.id.tx_cx_Title));

		click(quote, R.id.tx_cx_Link);
		assertEquals("market://details?id=com.example.sayings.first",
				shadowOf(quote).getNextStartedActivity().getData().toString());
	}

	@Test
	public void backOpensExitScreenWhoseButtonsWork() {
		Quote quote = start();
		// Back both finishes Quote and starts ExitAd.
		quote.onBackPressed();
		assertTrue(quote.isFinishing());
		ExitAd exit = started(quote, ExitAd.class);

		click(exit, R.id.btn_shareapp);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(exit).getNextStartedActivity().getAction());
		click(exit, R.id.btn_load);
		assertEquals("market://search?q=pub:Sample Publisher",
				shadowOf(exit).getNextStartedActivity().getData().toString());
		// Later starts AlarmSetup and closes the exit screen.
		click(exit, R.id.btn_later);
		assertEquals(AlarmSetup.class.getName(),
				shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(exit.isFinishing());
	}
}
