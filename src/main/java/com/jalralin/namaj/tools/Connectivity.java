/*
 * Lazily created singleton that reports whether a network is connected. Each getInstance call
 * replaces the shared static context used by isNetworkAvailable, so the check runs against the
 * context passed most recently.
 */
package com.jalralin.namaj.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {
	private static Connectivity instance = null;
	public static Context mContext;	
	public static Connectivity getInstance(Context aContext) {
		if (instance == null)
			instance = new Connectivity();
		
		mContext = aContext;
		return instance;
	}

	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // False both when there is no active network and when the active one is not yet connected.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
