/*
 * Stand-in for the legacy AdMob library, which can't be had here. There is no ad service,
 * so no ad is ever ready and nothing is shown.
 */
package com.google.ads;

public interface Ad {
}
