// Stand-in for the ad service's listener base, which no served package holds: a() is called
// once an ad has loaded.
package com.google.android.gms.ads;

public abstract class a_2 {

	public void a() {
	}
}
