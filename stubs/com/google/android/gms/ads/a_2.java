// Stand-in for the ad service's listener base, which no served package holds.
package com.google.android.gms.ads;

public abstract class a_2 {

	/** Called once an ad has loaded. */
	public void a() {
	}
}
