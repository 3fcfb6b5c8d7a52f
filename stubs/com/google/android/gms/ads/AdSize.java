/*
 * Stand-in for the ad network's banner sizes (not rebuilt here): only the size MainActivity asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
