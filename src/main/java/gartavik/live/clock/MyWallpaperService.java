/*
 * Runs the clock live wallpaper: on creation the service loads the default shared preferences, and
 * each engine it makes is handed the service itself. Through it the engine reaches the
 * preferences, the drawable id tables, the redraw delay and the bitmap fields.
 */
package gartavik.live.clock;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

/**
 * The live wallpaper: its engine draws the art below, by hand style and by ring.
 */
public final class MyWallpaperService extends WallpaperService {

	/**
	 * Each table has two entries, for choice values 0 and 1.
	 */
	final int[] hourHandIds = { R.drawable.hour0, R.drawable.hour1 };
	final int[] minuteHandIds = { R.drawable.minute0, R.drawable.minute1 };
	final int[] secondHandIds = { R.drawable.second0, R.drawable.second1 };
	final int[] dialIds = { R.drawable.dial0, R.drawable.dial1 };
	final int[] backgroundIds = { R.drawable.ring0, R.drawable.ring1 };
	final int redrawDelay = 1000;
	SharedPreferences preferences;
	Bitmap hourHand;
	Bitmap minuteHand;
	Bitmap secondHand;
	Bitmap dial;
	Bitmap background;

	@Override
	public final void onCreate() {
		super.onCreate();
		// Loaded in onCreate, which runs before the host asks for any engine, so every engine
		// finds the preferences set.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public final Engine onCreateEngine() {
		return new ClockWallpaperEngine(this);
	}
}
