/*
 * Tests BPResultActivity, built fresh by open() in each test. The checks cover the digital font
 * loaded from assets and the web page, which loads only when online. They also cover the reading
 * that replaces the placeholder after a delay, and the return to the main screen by the button or
 * the back key. Leaving before the delay ends must leave the placeholder untouched.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The result screen: the reading, its page, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest
{
	private static BPResultActivity open() {
		return Robolectric.buildActivity(BPResultActivity.class).setup().get();
	}

	/** Waits out the delay and checks the reading that replaces "Calculating...". */
	private static void assertReading(BPResultActivity activity) {
		TextView text = (TextView) activity.findViewById(R.id.textView);
		assertEquals("Calculating...", text.getText().toString());
		// The reading must appear between 3900 and 4000 ms: at 3900 the placeholder is still
		// shown, and 100 ms later it is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals("Calculating...", text.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// A reading such as 118/82 splits into 118 systolic and 82 diastolic. The test requires
		// 110 to 130 over 70 to 90.
		String[] reading = text.getText().toString().split("/");
		int sys = Integer.parseInt(reading[0]);
		int dys = Integer.parseInt(reading[1]);
		assertTrue(sys >= 110 && sys <= 130 && dys >= 70 && dys <= 90);
	}

	@Test
	public void readingShowsInAssetFontThenInterstitial() throws Exception {
		BPResultActivity activity = open();
		TextView text = (TextView) activity.findViewById(R.id.textView);
		// Robolectric's typeface shadow records the font source, which must end with the asset
		// file's name.
		assertTrue(shadowOf(text.getTypeface()).getFontDescription().getFamilyName().endsWith("digital-7-i.ttf"));
		WebView page = (WebView) activity.findViewById(R.id.webviewlist);
		assertEquals("https://pages.example/host/fakersbpsel2.html", shadowOf(page).getLastLoadedUrl());
		assertReading(activity);
		// By the time the reading shows, the interstitial must report loaded.
		assertTrue(LaunchTest.adsLoaded(activity));
	}

	@Test
	public void offlineLoadsNoPageButStillReads() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Set before open() so onCreate already sees no network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		BPResultActivity activity = open();
		// Offline, the WebView must never be given a URL.
		assertNull(shadowOf((WebView) activity.findViewById(R.id.webviewlist)).getLastLoadedUrl());
		assertReading(activity);
	}

	@Test
	public void backButtonAndBackKeyReturnToMainScreen() {
		BPResultActivity byButton = open();
		byButton.findViewById(R.id.btnback).performClick();
		BPResultActivity byKey = open();
		byKey.onBackPressed();
		// Both ways back must start BPSelection with CLEAR_TOP and finish the result screen.
		for (BPResultActivity activity : new BPResultActivity[] { byButton, byKey }) {
			Intent back = shadowOf(activity).getNextStartedActivity();
			assertEquals(BPSelection.class.getName(), back.getComponent().getClassName());
			assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void leavingBeforeTheReadingShowsNoAd() {
		ActivityController<BPResultActivity> controller = Robolectric.buildActivity(BPResultActivity.class).setup();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		// The clock runs a full 4000 ms past destroy; the placeholder must survive that, so the
		// delayed update must not apply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals("Calculating...", controller.get().textView.getText().toString());
	}
}
