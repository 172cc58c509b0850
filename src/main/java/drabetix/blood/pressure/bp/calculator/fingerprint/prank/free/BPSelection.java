/*
 * Main screen. It records in shared preferences whether it is in front, schedules a repeating
 * reminder alarm, loads a banner and an interstitial, and sends the next button to the scanning
 * screen. The "BpRunning" flag is set true in onCreate and onResume and false in onPause and
 * onDestroy. The reminder receiver reads it to skip the notification while this screen shows. Back
 * with a network opens a web dialog with rate, more-apps and quit buttons; otherwise, or on any
 * error, the screen just finishes.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Calendar;
import java.util.Random;

public class BPSelection extends Activity 
{

	private PublisherInterstitialAd interstitialAd;

	public void InitAdmobBanner() {
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void InitAdmobInterstitial() {
		// Create the interstitial ad
		interstitialAd = new PublisherInterstitialAd(this);

		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

		// Begin loading your interstitial
		interstitialAd.loadAd(adRequest);

		// Set Ad Listener to use the callbacks below
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

		});
	}

	private SharedPreferences prefs;
	/**
	 * Must match the preferences name read by the reminder receiver, or the two would use separate
	 * files and the receiver would never see the running flag.
	 */
	final String MyPREFERENCES = "BpPrefs" ;

	@Override
	public void onBackPressed() 
	{
		try{

			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// With no active network the info is null; the resulting exception goes to the catch,
			// which also finishes.
			if (networkInfo.isConnectedOrConnecting()) 
			{ webviewDialog();}
			else finish();
		}

		catch(Exception e)
		{finish();}

	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	void webviewDialog() 
	{
		AlertDialog dia = new AlertDialog.Builder(BPSelection.this, AlertDialog.THEME_HOLO_LIGHT).create();		
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final WebView wv = new WebView(this);

		wv.setScrollbarFadingEnabled(false);
		wv.setHorizontalScrollBarEnabled(false);		


		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setUserAgentString("AndroidWebView");
		// clearCache(true) also drops disk-cached files, so the page is fetched again each time
		// the dialog opens.
		wv.clearCache(true);

		wv.setWebViewClient(new WebViewClient() 
		{
			// Returning true keeps the WebView from handling the URL itself; a branch sets false
			// only when no app can open an external link, and the WebView then tries to load it.
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				boolean stat = true;
				if (Uri.parse(url).getScheme().equals("market"))
				{
					try
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}
					catch (ActivityNotFoundException e) 
					{
						stat = false;
					}
				}
				else  if (Uri.parse(url).toString().contains("?actionview"))
				{
					try
					{

						// The marker and everything after it are cut off before opening
						// externally, so a URL ending in "page?actionview" opens only the part up
						// to "page".
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(0, url.indexOf("?actionview"))));
						startActivity(intent);
					}
					catch (ActivityNotFoundException e) 
					{
						stat = false;
					}
				}
				else
				{
					// Other links load inside the same WebView, and the true result stops it from
					// loading them a second time.
					view.loadUrl(url);
				}
				return stat;
			}
		});
		wv.loadUrl("https://pages.example/host/fakersbpsel1.html");	 

		dia.setView(wv);

		dia.setButton(AlertDialog.BUTTON_NEGATIVE, "Rate Us", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				String packageName = getPackageName();
				try {startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));}

				catch (ActivityNotFoundException e) 
				{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));}

			}
		});

		dia.setButton(AlertDialog.BUTTON_NEUTRAL, "More Apps", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				try {startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:exampledev")));}

				catch (ActivityNotFoundException e) 
				{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=exampledev")));}

			}
		});

		dia.setButton(AlertDialog.BUTTON_POSITIVE, "Quit App", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

				finish();
				// System.exit ends the whole process after finishing, so other activities still in
				// the task go too.
				System.exit(0);
			}
		});

		dia.show();
	}

	/**
	 * Using request code 0 and the same receiver intent each time makes the PendingIntent match
	 * earlier ones, so setRepeating replaces an alarm from a previous launch instead of adding
	 * one. The first firing is at the current time, then every hoursToWait hours: 15 gives
	 * 15*60*60*1000 = 54,000,000 ms, and the int product stays in range up to 596 hours.
	 */
	public void setUpAlarm(int hoursToWait)
	{
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this,  TimeNotification.class), 0);
		AlarmManager amanager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

		Calendar cal = Calendar.getInstance();
		amanager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), hoursToWait * 60 * 60 * 1000, pi);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		// commit stores the flag synchronously, before any later broadcast reads it.
		prefs.edit().putBoolean("BpRunning", true).commit();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		prefs.edit().putBoolean("BpRunning", false).commit();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		prefs.edit().putBoolean("BpRunning", false).commit();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_main);
		prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
		// Committed before the alarm is set, so the alarm's immediate first firing finds the flag
		// already true and posts nothing.
		prefs.edit().putBoolean("BpRunning", true).commit();

		// nextInt(6)+15 gives 15..20 hours between reminders, redrawn each time this screen is
		// created.
		int n = new Random().nextInt(6)+15 ;
		setUpAlarm(n);

		InitAdmobBanner();
		InitAdmobInterstitial();


		Button nextButton=(Button) findViewById(R.id.nextbutton);

		nextButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				
				BPSelection.this.startActivity(new Intent(BPSelection.this, BPScanningActivity.class));
			}
		});


	}
}
