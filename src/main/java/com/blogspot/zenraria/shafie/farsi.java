/*
 * Turns logical-order Arabic into a string that a renderer without shaping or bidi support can
 * draw as given. ICU first joins the letters into presentation forms, then reorders the paragraph
 * as right-to-left.
 */
package com.blogspot.zenraria.shafie;

import android.content.Context;
import android.graphics.Typeface;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

/**
 * Arabic text for systems that can't shape it. While isFarsiConversionNeeded is true, Convert
 * joins the letters into their presentation forms and lays them out in visual order.
 */
public class farsi {

	/**
	 * The flag is public, static and shared by every caller; farsiTest switches it off and
	 * restores it afterwards.
	 */
	public static boolean isFarsiConversionNeeded = true;

	public static String Convert(String s) {
		if (!isFarsiConversionNeeded)
			return s;
		// If shaping fails, s stays unshaped but is still reordered below.
		try {
			s = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
					| ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(s);
		} catch (ArabicShapingException e) {
		}
		Bidi bidi = new Bidi();
		// The paragraph is forced right-to-left. DO_MIRRORING swaps mirrored characters such as
		// brackets, and the output comes in visual order.
		bidi.setPara(s, Bidi.RTL, null);
		return bidi.writeReordered(Bidi.DO_MIRRORING);
	}

	public static Typeface GetFarsiFont(Context context) {
		// A new Typeface is loaded from assets on every call.
		return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
	}
}
