// Stand-in for the ad SDK's listener, which no registry here serves. The stand-in AdView never
// loads an ad, so onAdLoaded is never called.
package com.google.android.gms.ads;

/**
 * This stub declares only onAdLoaded; the SDK's class also has failure and close callbacks.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
