/*
 * Tests BPScanningActivity with synthetic touches on fingerButton. Its fields (the players beep,
 * beeperror and scanning, the vibrator, and the two animations) are read directly to check sound,
 * vibration and animation. The main looper's clock is advanced to check whether the result screen
 * opens. Raw sounds are registered with ShadowMediaPlayer before the activity is built, so its
 * players find their sources.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The scanning screen: its help icon, and holding the finger on the scanner. */
@RunWith(RobolectricTestRunner.class)
public class ScanningTest
{
	private BPScanningActivity activity;

	@Before
	public void start() {
		// A device holds the raw sounds; Robolectric's MediaPlayer plays only those it is told of.
		for (int sound : new int[] { R.raw.beep, R.raw.beeperror, R.raw.scanning }) {
			String uri = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound;
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
		}
		activity = Robolectric.buildActivity(BPScanningActivity.class).setup().get();
	}

	private void touch(int action) {
		// The arguments are down time, event time, action, x, y and meta state; only the action
		// matters here, at position 0,0.
		activity.fingerButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Advances the paused main looper's clock and runs every task due within that span.
	 */
	private void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Only the STARTED state counts; paused, stopped or prepared players do not.
	 */
	private boolean playing(MediaPlayer player) {
		return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Test
	public void helpIconOpensHelpScreen() throws Exception {
		activity.findViewById(R.id.imageView2).performClick();
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(BPhelp.class.getName(), help.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(BPhelp.class, help).setup().get();
		assertTrue(LaunchTest.adsLoaded(screen));
	}

	@Test
	public void fingerHeldToTheEndOpensResult() {
		touch(MotionEvent.ACTION_DOWN);
		assertTrue(playing(activity.beep) && playing(activity.scanning) && activity.scanning.isLooping());
		// The vibrator shadow records the last duration requested, here 100 ms.
		assertEquals(100, shadowOf(activity.vibrator).getMilliseconds());
		assertTrue(activity.fingerAnim.isRunning() && activity.bAnim.isRunning());
		// No result at 2900 ms but one by 4100 ms, so the finger must be held for a time between
		// those two.
		wait(2900);
		assertNull(shadowOf(activity).getNextStartedActivity());
		wait(1200);
		assertEquals(BPResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The result screen covering this one ends the touch as a cancel.
		touch(MotionEvent.ACTION_CANCEL);
		assertFalse(playing(activity.scanning) || activity.fingerAnim.isRunning() || activity.bAnim.isRunning());
	}

	@Test
	public void fingerLiftedEarlyOpensNoResult() {
		touch(MotionEvent.ACTION_DOWN);
		wait(1000);
		touch(MotionEvent.ACTION_UP);
		// wait(0) runs only the tasks already due, such as the ones the finger lift posted.
		wait(0);
		assertTrue(playing(activity.beeperror));
		assertTrue(shadowOf(activity.vibrator).isVibrating());
		// Scanning is paused and rewound to 0, ready to play again on the next touch.
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(activity.scanning).getState());
		assertEquals(0, activity.scanning.getCurrentPosition());
		assertFalse(activity.fingerAnim.isRunning() || activity.bAnim.isRunning());
		// Even 5000 ms after an early lift, no result screen may open.
		wait(5000);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
