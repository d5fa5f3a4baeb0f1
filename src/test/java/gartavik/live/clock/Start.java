/*
 * Test scaffolding that stands in for the wallpaper host. Screen is a Surface whose lockCanvas
 * hands out a recording Frame over one 480x800 bitmap. show plugs it into an engine's surface
 * holder and walks the engine through creation, size and visibility, and choose sets a list
 * preference to "1". The start test brings the settings screen up, picks both choices and renders
 * the window, then runs the wallpaper for three seconds, writing both pictures as PNGs under
 * target.
 */
package gartavik.live.clock;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.ListPreference;
import android.view.Surface;
import android.view.View;

import com.android.internal.view.BaseSurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start (mvn -q test -Dtest=Start): Robolectric hosts the app as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {

	// Keeps each bitmap drawn, then the turn it is drawn at.
	static final class Frame extends Canvas {
		final List<Object> drawn = new ArrayList<>();
		/**
		 * Totals every rotate on this frame; restore is not overridden, so the total never winds
		 * back.
		 */
		float turn;

		Frame(Bitmap bitmap) {
			super(bitmap);
		}

		@Override
		public void rotate(float degrees) {
			this.turn += degrees;
			super.rotate(degrees);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			// Records come in pairs, bitmap then turn, which is the shape the tests compare
			// against.
			this.drawn.add(bitmap);
			this.drawn.add(this.turn);
			super.drawBitmap(bitmap, left, top, paint);
		}
	}

	static final class Screen extends Surface {
		final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Frame frame;
		int frames;

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// Each lock makes a new Frame, so frame holds only the latest frame's records, while
			// the bitmap keeps its pixels across frames.
			return this.frame = new Frame(this.bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// Counts posted frames; the start test prints the count.
			this.frames++;
		}
	}

	static ClockWallpaperEngine engine() {
		return (ClockWallpaperEngine) Robolectric.buildService(MyWallpaperService.class).create()
				.get().onCreateEngine();
	}

	static Screen show(ClockWallpaperEngine engine) {
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		Screen screen = new Screen();
		// With the holder's surface replaced, canvases the engine locks through the holder come
		// from Screen.
		holder.mSurface = screen;
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		// Calls run in the host's order: surface created, then sized to the screen, then made
		// visible, which the tests expect to start the redraw loop.
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, 0, 480, 800);
		engine.onVisibilityChanged(true);
		return screen;
	}

	/**
	 * "1" picks the second style or ring; the preference stores it as a string, which
	 * ClockPreferences parses back.
	 */
	static void choose(MyWallpaperSettings settings, String key) {
		((ListPreference) settings.findPreference(key)).setValue("1");
	}

	static void write(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + path);
	}

	@Test
	public void start() throws IOException {
		ActivityController<MyWallpaperSettings> controller = Robolectric
				.buildActivity(MyWallpaperSettings.class).create();
		MyWallpaperSettings settings = controller.get();
		View adArea = settings.findViewById(R.id.ad_area);
		// Only create has run here, so the posted ad callback is still pending.
		System.out.println("settings open, ad area shown: " + (adArea.getVisibility() == View.VISIBLE));
		controller.start().postCreate(null).resume().visible();
		System.out.println("ad loaded, ad area shown: " + (adArea.getVisibility() == View.VISIBLE));
		choose(settings, ClockPreferences.HAND);
		choose(settings, ClockPreferences.RING);
		System.out.println("chose hand style 1 and ring 1");
		View window = settings.getWindow().getDecorView();
		// Sized from the decor view after visible(), once it has a size.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		write(picture, "target/settings.png");

		Screen screen = show(engine());
		// Three simulated seconds of the main looper, so the redraw loop posts several frames into
		// the bitmap.
		idleMainLooper(3, TimeUnit.SECONDS);
		System.out.println("wallpaper drew " + screen.frames + " frames");
		write(screen.bitmap, "target/wallpaper.png");
	}
}
