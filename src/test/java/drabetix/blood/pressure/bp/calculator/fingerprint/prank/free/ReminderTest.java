/*
 * Takes the PendingIntent the main screen scheduled and fires it at once instead of waiting for
 * the alarm. TimeNotification must post nothing while the screen is resumed, and one notification
 * once it is only paused. The notification's text, icon and auto-cancel flag are checked, and a
 * tap must reopen the main screen.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** The scheduled alarm reaches TimeNotification, which reminds only while the main screen is away. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest
{
	@Test
	public void alarmRemindsOnlyWhenMainScreenIsNotInFront() throws Exception {
		ActivityController<BPSelection> controller = Robolectric.buildActivity(BPSelection.class).setup();
		Context context = controller.get().getApplicationContext();
		// send() delivers the broadcast the alarm would deliver, without waiting out the repeating
		// interval.
		PendingIntent alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
		ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

		alarm.send();
		// Idling the main looper runs the broadcast receiver before the count is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The screen is still resumed, so no reminder may appear.
		assertEquals(0, notifications.size());

		// A pause alone, with no stop, is enough for the reminder to fire.
		controller.pause();
		alarm.send();
		shadowOf(Looper.getMainLooper()).idle();
		// The notification is looked up by its fixed id of 9999.
		Notification notification = notifications.getNotification(9999);
		assertEquals(1, notifications.size());
		assertEquals("Blood Pressure", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(" Check Your Blood Pressure ", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.fingerbp, notification.icon);
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(BPSelection.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// The content intent must launch an activity, not send a broadcast.
		assertTrue(shadowOf(notification.contentIntent).isActivity());
	}
}
