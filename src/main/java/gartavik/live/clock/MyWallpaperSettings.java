package gartavik.live.clock;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdView;

/**
 * The settings screen: hand style and ring, with the ad area below.
 */
public final class MyWallpaperSettings extends PreferenceActivity {

	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.settings);
		addPreferencesFromResource(R.xml.preferences);
		AdView localAdView = findViewById(R.id.ad);
		localAdView.setAdListener(
				new AdRevealListener(this, findViewById(R.id.ad_area)));
		localAdView.loadAd();
	}
}
