package com.beltatix.drummaster;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Checks and shows ads on a screen. 
 *
 */
public class AdManager {

	public static void showAds(AdView adView) {
		// A null view is ignored, so layouts without an ad slot still work.
		if(adView != null) {
			adView.loadAd(new AdRequest());
		}
	}
}
