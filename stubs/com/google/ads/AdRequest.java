/*
 * Stand-in for the legacy AdMob library, which can't be had here. There is no ad service,
 * so no ad is ever ready and nothing is shown.
 */
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode {
		NO_FILL
	}

	/**
	 * Ignores device, which the real AdRequest registers for test ads.
	 */
	public AdRequest addTestDevice(String device) {
		return this;
	}
}
