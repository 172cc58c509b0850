// Stand-in for the ads SDK: a plain view in the ad slot; no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Fetches nothing: there is no ad network to ask. */
	public void loadAd(AdRequest request) {
	}
}
