/*
 * Checks that farsi.Convert shapes and reorders two short letter pairs, and that it returns its
 * input unchanged when the static switch is off.
 */
package com.blogspot.zenraria.shafie;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class farsiTest {

	/**
	 * The flag is static and outlives the test, so it is reset for any later test in the same JVM.
	 */
	@After
	public void restore() {
		farsi.isFarsiConversionNeeded = true;
	}

	@Test
	public void convertShapesIntoVisualOrderOnlyWhenNeeded() {
		// lam, alef: shaped into the one lam-alef ligature
		assertEquals("\uFEFB", farsi.Convert("\u0644\u0627"));
		// beh, teh: final teh first, then initial beh, right to left
		assertEquals("\uFE96\uFE91", farsi.Convert("\u0628\u062A"));

		farsi.isFarsiConversionNeeded = false;
		assertEquals("\u0628\u062A", farsi.Convert("\u0628\u062A"));
	}
}
