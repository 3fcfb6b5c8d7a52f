/*
 * Stand-in for the ad network's banner view (not rebuilt here): an empty view in the banner's
 * place that loads nothing and makes no network call. Only the members MainActivity calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignored here; the real AdView stores it.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/** Shows no ad: the banner stays empty. */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
