/*
 * Finds the launcher activity the way the system does, from the manifest through the
 * PackageManager, and builds it with that same intent. It checks that this is the main screen with
 * its start button and ads. It then follows the BpRunning shared preference through pause, resume,
 * stop and destroy. adsLoaded is reused by the result and scanning tests.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does: the manifest's launcher entry, through the PackageManager. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	/** Whether the screen's banner is in place and its interstitial loaded. */
	static boolean adsLoaded(Activity activity) throws Exception {
		// getDeclaredField searches only the activity's own class, so each screen passed in must
		// declare interstitialAd itself, or NoSuchFieldException is thrown.
		Field field = activity.getClass().getDeclaredField("interstitialAd");
		field.setAccessible(true);
		// Both must hold: the ad slot is inflated as an AdView, and the interstitial's load has
		// already been reported back.
		return activity.findViewById(R.id.adView) instanceof AdView
				&& ((PublisherInterstitialAd) field.get(activity)).isLoaded();
	}

	@Test
	public void launcherOpensMainScreenAndTracksForeground() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher entry names a class that is not an
		// Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, launch).setup();
		Activity activity = controller.get();

		assertEquals(BPSelection.class, main);
		assertTrue(activity.findViewById(R.id.nextbutton) instanceof Button);
		assertTrue(adsLoaded(activity));

		// BpRunning tracks whether the main screen is in front: true after resume, false after
		// pause.
		SharedPreferences prefs = app.getSharedPreferences("BpPrefs", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("BpRunning", false));
		controller.pause();
		assertFalse(prefs.getBoolean("BpRunning", true));
		controller.resume();
		assertTrue(prefs.getBoolean("BpRunning", false));
		controller.pause().stop();
		// Forcing the flag back to true after stop shows that destroy itself writes false, not
		// just the earlier pause.
		prefs.edit().putBoolean("BpRunning", true).commit();
		controller.destroy();
		assertFalse(prefs.getBoolean("BpRunning", true));
	}
}
