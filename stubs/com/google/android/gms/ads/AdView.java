// Stand-in for the ad SDK's banner view, which no registry here serves. It serves no ad:
// it never calls the listener's onAdLoaded, so the screens keep the banner hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener is dropped here, whereas the SDK's AdView keeps it and calls it on ad events.
	 */
	public void setAdListener(AdListener listener) {
	}

	/**
	 * Does nothing here; the SDK's view requests a banner over the network.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
