/*
 * Reads the two settings choices as ints; each is stored as a string and parsed, and reads "0"
 * until a choice is saved.
 */
package gartavik.live.clock;

import android.content.SharedPreferences;

/**
 * The choices of res/xml/preferences.xml, 0 until made.
 */
final class ClockPreferences {

	static final String HAND = "hand";
	static final String RING = "ring";

	/**
	 * A stored string that is not a plain integer makes parseInt throw NumberFormatException.
	 */
	static int getHand(SharedPreferences paramSharedPreferences) {
		return Integer.parseInt(paramSharedPreferences.getString(HAND, "0"));
	}

	static int getRing(SharedPreferences paramSharedPreferences) {
		return Integer.parseInt(paramSharedPreferences.getString(RING, "0"));
	}
}
