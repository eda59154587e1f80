/*
 * Stand-in for the legacy AdMob library, which can't be had here. There is no ad service,
 * so no ad is ever ready and nothing is shown.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A blank view where the banner would be. */
public class AdView extends View {
	/**
	 * attrs only reach View; the real AdView reads its ad settings from them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
