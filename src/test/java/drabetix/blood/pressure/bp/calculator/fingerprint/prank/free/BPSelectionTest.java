/*
 * Drives BPSelection through Robolectric and checks its effects through shadows: the alarm
 * onCreate schedules, the screen the start button opens, and what back does offline and online.
 * Each test gets a fresh activity from start(). nextStarted turns the next started intent into one
 * comparable string. backOnline and click chain the online back flow: back opens a dialog, a
 * labelled button is clicked, the main looper is idled so posted work runs, and the launched
 * intent is read.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen: its reminder, its start button, and leaving it by back. */
@RunWith(RobolectricTestRunner.class)
public class BPSelectionTest
{
	/**
	 * Replaced before every test by start(), so no test sees another's alarms, dialogs or started
	 * intents.
	 */
	private BPSelection activity;

	@Before
	public void start() {
		// setup() carries the activity through create, start and resume, so the reminder from
		// onCreate is already scheduled when a test begins.
		activity = Robolectric.buildActivity(BPSelection.class).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call consumes one launch.
	 * Explicit intents give the target class name and implicit ones their data URI, such as the
	 * market details link.
	 */
	private String nextStarted() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
	}

	@Test
	public void onCreateSchedulesRepeatingReminder() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Integer division gives whole hours. An 18-hour interval of 64,800,000 ms gives 18 with
		// no remainder and passes; 15.5 hours leaves a remainder and fails.
		long hours = alarm.getIntervalMs() / (60 * 60 * 1000);
		assertTrue(hours >= 15 && hours <= 20 && alarm.getIntervalMs() % (60 * 60 * 1000) == 0);
		// The alarm must fire a broadcast to TimeNotification rather than open an activity.
		assertTrue(shadowOf(alarm.operation).isBroadcast());
		assertEquals(TimeNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void startButtonOpensScanning() {
		activity.findViewById(R.id.nextbutton).performClick();
		assertEquals(BPScanningActivity.class.getName(), nextStarted());
	}

	@Test
	public void backOfflineClosesScreen() {
		// With no active network the screen treats the device as offline and must finish without
		// asking anything.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Uses the connectivity Robolectric reports by default, which these tests treat as online.
	 * There back must keep the screen open and show a dialog.
	 */
	private AlertDialog backOnline() {
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * The label is checked before the click, so a reordered dialog fails on the label rather than
	 * on a confusing URL.
	 */
	private String click(AlertDialog dialog, int button, String label) {
		assertEquals(label, dialog.getButton(button).getText().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return nextStarted();
	}

	@Test
	public void backOnlineOffersStorePages() {
		AlertDialog dialog = backOnline();
		String id = activity.getPackageName();
		assertEquals("market://details?id=" + id, click(dialog, AlertDialog.BUTTON_NEGATIVE, "Rate Us"));
		// A dialog button dismisses its dialog when clicked, so the second button needs a fresh
		// dialog from backOnline.
		assertEquals("market://search?q=pub:exampledev", click(backOnline(), AlertDialog.BUTTON_NEUTRAL, "More Apps"));
		// Quit is only checked by label; clicking it would end the screen this test still uses.
		assertEquals("Quit App", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void storeButtonsFallBackToWebWithoutStore() {
		String rate = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
		String more = "https://play.google.com/store/apps/developer?id=exampledev";
		// checkActivities(true) makes startActivity throw when nothing resolves an intent. The
		// market links then fail, and the screen must fall back to the web addresses registered
		// below.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (String url : new String[] { rate, more }) {
			ResolveInfo browser = new ResolveInfo();
			browser.activityInfo = new ActivityInfo();
			browser.activityInfo.packageName = "browser";
			browser.activityInfo.name = "Browser";
			// Only these exact view intents resolve, to a made-up browser, so any other web
			// address would still throw.
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
		}
		assertEquals(rate, click(backOnline(), AlertDialog.BUTTON_NEGATIVE, "Rate Us"));
		assertEquals(more, click(backOnline(), AlertDialog.BUTTON_NEUTRAL, "More Apps"));
	}

	@Test
	public void dialogPageRoutesLinks() {
		// The dialog's custom view is a WebView, which loads its page as soon as the dialog shows.
		WebView page = (WebView) shadowOf(backOnline()).getView();
		assertEquals("https://pages.example/host/fakersbpsel1.html", shadowOf(page).getLastLoadedUrl());
		WebViewClient client = shadowOf(page).getWebViewClient();

		// Market links go to an outside activity, and returning true keeps the WebView from
		// loading them.
		assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=other"));
		assertEquals("market://details?id=other", nextStarted());
		// A link ending in the actionview query opens outside with that query removed: the app
		// link with ?actionview becomes the app link.
		assertTrue(client.shouldOverrideUrlLoading(page, "https://pages.example/app?actionview"));
		assertEquals("https://pages.example/app", nextStarted());
		// Other links load inside the WebView itself, and the next check confirms nothing was
		// launched.
		assertTrue(client.shouldOverrideUrlLoading(page, "https://pages.example/list.html"));
		assertEquals("https://pages.example/list.html", shadowOf(page).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Once unresolvable launches throw, the market link cannot open. shouldOverrideUrlLoading
		// returns false and leaves the link to the WebView.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(client.shouldOverrideUrlLoading(page, "market://details?id=other"));
	}
}
