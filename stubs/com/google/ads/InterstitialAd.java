/*
 * Stand-in for the legacy AdMob library, which can't be had here. There is no ad service,
 * so no ad is ever ready and nothing is shown.
 */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * The listener is dropped, so it never gets a callback, unlike the real class, which reports
	 * load results to it.
	 */
	public void setAdListener(AdListener listener) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
