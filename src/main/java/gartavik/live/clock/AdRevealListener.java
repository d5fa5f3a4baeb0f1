/*
 * Ad callback that shows the given RelativeLayout once an ad has finished loading, so that area
 * appears only after an ad is available.
 */
package gartavik.live.clock;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

final class AdRevealListener extends AdListener {
	private final RelativeLayout layout;
	final MyWallpaperSettings settings;

	AdRevealListener(MyWallpaperSettings paramSettings, RelativeLayout paramRelativeLayout) {
		this.settings = paramSettings;
		this.layout = paramRelativeLayout;
	}

	@Override
	public final void onAdLoaded() {
		this.layout.setVisibility(View.VISIBLE);
	}
}
