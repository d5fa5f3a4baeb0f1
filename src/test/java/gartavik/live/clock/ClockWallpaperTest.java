/*
 * Robolectric tests that drive an engine on Start's recording screen. They check four things: the
 * order and angles of the bitmaps in a frame, when redrawTask stays posted as visibility and
 * surface change, that a settings choice reaches the next frame, and that the ad area appears once
 * the ad has loaded.
 */
package gartavik.live.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.View;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class ClockWallpaperTest {

	@Test
	public void frameFillsTheRingAndTurnsTheHandsToTheTime() {
		ClockWallpaperEngine engine = Start.engine();
		Start.Screen screen = Start.show(engine);
		Calendar time;
		// Retries until the second is the same before and after the redraw, so the angles expected
		// from time match the frame just drawn.
		do {
			time = Calendar.getInstance();
			engine.redrawTask.run();
		} while (time.get(Calendar.SECOND) != Calendar.getInstance().get(Calendar.SECOND));
		int min = time.get(Calendar.MINUTE);
		int sec = time.get(Calendar.SECOND);
		MyWallpaperService service = engine.service;
		// The expected list alternates each bitmap with the turn Frame has totalled when it is
		// drawn. At 3:20:30 this gives hour 3*30+20/2 = 100, minute 20*6+30/10 = 123 by integer
		// division, and second 30*6 = 180.
		assertEquals(Arrays.asList(service.background, 0f, service.dial, 0f, service.hourHand,
				time.get(Calendar.HOUR) * 30f + min / 2, service.minuteHand, min * 6f + sec / 10,
				service.secondHand, sec * 6f), screen.frame.drawn);
		// (479, 799) is the bottom-right pixel of the 480x800 screen, so the background must reach
		// the far corner.
		assertEquals(service.background.getPixel(0, 0), screen.bitmap.getPixel(479, 799));
	}

	@Test
	public void loopSkipsFramesWithoutCanvasAndRunsOnlyWhileShown() {
		ClockWallpaperEngine engine = Start.engine();
		idleMainLooper();
		assertTrue(engine.handler.hasCallbacks(engine.redrawTask));
		engine.onVisibilityChanged(false);
		assertFalse(engine.handler.hasCallbacks(engine.redrawTask));
		engine.onVisibilityChanged(true);
		idleMainLooper();
		assertTrue(engine.handler.hasCallbacks(engine.redrawTask));
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		// Run by hand after the surface is gone, the task must not post itself again.
		engine.redrawTask.run();
		assertFalse(engine.handler.hasCallbacks(engine.redrawTask));
	}

	@Test
	public void choiceOnTheSettingsScreenChangesTheNextFrame() {
		ClockWallpaperEngine engine = Start.engine();
		Start.show(engine);
		idleMainLooper();
		// Hour hand: style 0 black, 1 navy. Ring: 0 blue, 1 green.
		assertDrawn(engine, 0xFF000000, 0xFF1040A0);
		MyWallpaperSettings settings = Robolectric.buildActivity(MyWallpaperSettings.class).setup()
				.get();
		Start.choose(settings, ClockPreferences.HAND);
		// One simulated second lets the next redraw fall due, so it picks up the new choice.
		idleMainLooper(1, TimeUnit.SECONDS);
		assertDrawn(engine, 0xFF000080, 0xFF1040A0);
		Start.choose(settings, ClockPreferences.RING);
		idleMainLooper(1, TimeUnit.SECONDS);
		assertDrawn(engine, 0xFF000080, 0xFF107040);
	}

	/**
	 * One pixel of each bitmap tells the two styles apart, using the colours listed in the test
	 * above.
	 */
	private static void assertDrawn(ClockWallpaperEngine engine, int hourHand, int ring) {
		assertEquals(hourHand, engine.service.hourHand.getPixel(150, 100));
		assertEquals(ring, engine.service.background.getPixel(0, 0));
	}

	@Test
	public void adAreaShowsOnceTheAdHasLoaded() {
		// Only create runs, so the load callback posted to the main looper has not run yet; idling
		// runs it.
		View adArea = Robolectric.buildActivity(MyWallpaperSettings.class).create().get()
				.findViewById(R.id.ad_area);
		assertEquals(View.GONE, adArea.getVisibility());
		idleMainLooper();
		assertEquals(View.VISIBLE, adArea.getVisibility());
	}
}
