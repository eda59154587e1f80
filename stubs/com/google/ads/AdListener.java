/*
 * Stand-in for the legacy AdMob library, which can't be had here. There is no ad service,
 * so no ad is ever ready and nothing is shown.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
