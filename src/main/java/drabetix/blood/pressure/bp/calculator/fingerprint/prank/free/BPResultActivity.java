/*
 * Shows a fake reading screen: "Calculating..." in a digital-style font, then after four seconds a
 * random systolic/diastolic pair and a self-showing interstitial. A banner loads at once. A web
 * panel loads only when a network is reported as connected or connecting. The on-screen back
 * button and system back both return to the selection screen the same way, and onDestroy drops the
 * delayed reading.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Random;

public class BPResultActivity extends Activity 
{

	private PublisherInterstitialAd interstitialAd;
	/**
	 * Must run after setContentView, since the AdView is looked up in the inflated layout.
	 */
	public void InitAdmobBanner() {
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Builds and loads a fresh interstitial on each call; the listener shows it as soon as loading
	 * succeeds, with no user action needed.
	 */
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
	TextView textView;
	Button btnback;  
	Handler h;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_result);
		InitAdmobBanner();
		
		textView=(TextView) findViewById(R.id.textView);  
		Typeface custom_font = Typeface.createFromAsset(getAssets(),  "digital-7-i.ttf");  

		textView.setText("Calculating...");  
		textView.setTypeface(custom_font);  
		btnback=(Button) findViewById(R.id.btnback);

		btnback.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) 
			{
				Intent myIntent = new Intent(BPResultActivity.this, BPSelection.class);
				// CLEAR_TOP finishes the screens above an existing selection screen in the task,
				// such as the scanning screen, instead of stacking another copy on top.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				BPResultActivity.this.startActivity(myIntent);
				BPResultActivity.this.finish();
			}

		});

		h = new Handler();
		int delay = 4000;

		h.postDelayed(new Runnable()
		{
			public void run() {
				Random myRandom=new Random();

				// nextInt(21) yields 0 to 20, so systolic falls in 110..130 and diastolic in
				// 70..90; draws of 7 and 12 give "117/82".
				int sys = 110 + myRandom.nextInt(21);
				int dys = 70 + myRandom.nextInt(21);

				textView.setText(sys + "/" + dys);
				// Called only after the reading is shown, so the interstitial loads and appears
				// over the result.
				InitAdmobInterstitial();
			}
		}, delay);


		try{

			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active; that exception, like
			// any other here, lands in the empty catch and leaves the web view unloaded.
			if (networkInfo.isConnectedOrConnecting()) 
			{

				WebView webViewList=(WebView)findViewById(R.id.webviewlist);
				webViewList.loadUrl("https://pages.example/host/fakersbpsel2.html");
			}

		}
		catch(Exception e){}


	}

	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(BPResultActivity.this, BPSelection.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		BPResultActivity.this.startActivity(myIntent);
		BPResultActivity.this.finish();
	}

	/** Drops the pending reading, so a screen left within the delay shows no ad after it is gone. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		h.removeCallbacksAndMessages(null);
	}

}
