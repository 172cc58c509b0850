package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * Help screen: loads a banner and an interstitial as it opens.
 */
public class BPhelp extends Activity
{
	private PublisherInterstitialAd interstitialAd;

	public void InitAdmobBanner() {
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Each call builds a fresh interstitial and shows it as soon as loading completes, without
	 * waiting for user action.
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
				// Shows only an ad that reports itself loaded.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

		});
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_help);
		// The banner must be looked up after setContentView, since findViewById needs the inflated
		// layout.
		InitAdmobBanner();
			InitAdmobInterstitial();
	}
}
