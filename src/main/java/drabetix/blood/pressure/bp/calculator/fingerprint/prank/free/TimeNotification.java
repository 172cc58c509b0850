/*
 * Handles the reminder alarm. When the selection screen's running flag is false or was never
 * written, it posts an auto-cancelling notification that opens the selection screen; otherwise it
 * does nothing.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class TimeNotification extends BroadcastReceiver 
{

	private SharedPreferences prefs;
	final String MyPREFERENCES = "BpPrefs" ;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		prefs = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


		// The false default means a reminder still shows before the flag has ever been stored.
		if(!prefs.getBoolean("BpRunning", false))
		{
			NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
			int icon = R.drawable.fingerbp;        // icon from resources

			CharSequence tickerText = "New Message";              // ticker-text
			long when = System.currentTimeMillis();         // notification time

			CharSequence contentTitle = "Blood Pressure";  // message title
			CharSequence contentText = " Check Your Blood Pressure ";      // message text


			Intent notificationIntent = new Intent(context, BPSelection.class);

			// CLEAR_TOP with SINGLE_TOP brings an existing selection screen to the front and
			// delivers the intent to it instead of creating a new one.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// notification intent

			// set intent so it does not start a new activity
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			Notification notification = new Notification(icon, tickerText, when);

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

			// A fixed id makes each later firing replace the earlier notification rather than add
			// another.
			final int NOTIFICATION_ID = 9999;

			nManager.notify(NOTIFICATION_ID, notification);
		}
	}}
