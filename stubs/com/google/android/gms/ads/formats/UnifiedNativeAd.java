/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here. No ad ever loads.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
