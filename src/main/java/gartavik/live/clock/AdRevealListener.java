package gartavik.live.clock;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.a_2;

final class AdRevealListener extends a_2 {
	private final RelativeLayout layout;
	final MyWallpaperSettings settings;

	AdRevealListener(MyWallpaperSettings paramwallpaper, RelativeLayout paramRelativeLayout) {
		this.settings = paramwallpaper;
		this.layout = paramRelativeLayout;
	}

	@Override
	public final void a() {
		// 0 equals View.VISIBLE, so the layout is shown once this callback runs.
		this.layout.setVisibility(0);
	}
}
