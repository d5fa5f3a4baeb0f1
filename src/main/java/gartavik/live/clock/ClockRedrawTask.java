/*
 * Draws one frame of an analog clock wallpaper and reschedules itself. Each run locks the engine's
 * surface canvas, decodes the hand, background and dial bitmaps chosen by the stored preferences,
 * and draws the background stretched to the surface and the dial centred. It then rotates the
 * canvas around the centre for each hand in turn. After posting the frame, it re-posts itself on
 * the engine's handler after the service's redraw delay, but only while the engine is visible.
 */
package gartavik.live.clock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Calendar;

final class ClockRedrawTask implements Runnable {

	final ClockWallpaperEngine engine;

	ClockRedrawTask(ClockWallpaperEngine paramClock) {

		this.engine = paramClock;

	}

	@Override
	public final void run() {
		SurfaceHolder localSurfaceHolder = this.engine.getSurfaceHolder();
		Canvas localCanvas = null;
		try {
			// lockCanvas can return null, for example when the surface is not ready; the frame is
			// then skipped but the task is still rescheduled below.
			localCanvas = localSurfaceHolder.lockCanvas();
			if (localCanvas != null) {
				// Bitmaps are decoded again on every frame, so a changed preference index shows up
				// on the next redraw without any other notification.
				this.engine.service.hourHand = BitmapFactory.decodeResource(
						this.engine.service.getResources(),
						this.engine.service.hourHandIds[ClockPreferences
								.getHand(this.engine.service.preferences)]);
				this.engine.service.minuteHand = BitmapFactory.decodeResource(
						this.engine.service.getResources(),
						this.engine.service.minuteHandIds[ClockPreferences
								.getHand(this.engine.service.preferences)]);

				this.engine.service.secondHand = BitmapFactory.decodeResource(
						this.engine.service.getResources(),
						this.engine.service.secondHandIds[ClockPreferences
								.getHand(this.engine.service.preferences)]);

				Calendar localCalendar = Calendar.getInstance();
				int hr = localCalendar.get(Calendar.HOUR);
				int min = localCalendar.get(Calendar.MINUTE);
				int sec = localCalendar.get(Calendar.SECOND);

				this.engine.ticksA = this.engine.ticksA + 1.0F;
				this.engine.ticksB = this.engine.ticksB + 1.0F;

				this.engine.service.background = BitmapFactory.decodeResource(
						this.engine.service.getResources(),
						this.engine.service.backgroundIds[ClockPreferences
								.getRing(this.engine.service.preferences)]);
				// The background is stretched to the current surface size, so the surface size
				// fields must already be set by onSurfaceChanged.
				this.engine.service.background = Bitmap.createScaledBitmap(
						this.engine.service.background, this.engine.surfaceWidth,
						this.engine.surfaceHeight, false);
				localCanvas.drawBitmap(this.engine.service.background, 0.0f, 0.0f,
						this.engine.paint);
				this.engine.service.dial = BitmapFactory.decodeResource(
						this.engine.service.getResources(),
						this.engine.service.dialIds[ClockPreferences
								.getHand(this.engine.service.preferences)]);
				// The dial's top-left corner is offset by half its size, which puts its centre on
				// the surface centre.
				localCanvas
						.drawBitmap(this.engine.service.dial,
								this.engine.surfaceWidth / 2
										- this.engine.service.dial.getWidth() / 2,
								this.engine.surfaceHeight / 2
										- this.engine.service.dial.getHeight() / 2,

								this.engine.paint);

				// calculation logic for clock hands position
				int hn = hr * 30 + min / 2;
				// Canvas rotations add up, so each angle is relative to the previous hand. At
				// 3:20:30, hn = 90 + 10 = 100 degrees, and mn = 120 + 3 - 100 = 23, giving the
				// minute hand 123 degrees in total.
				int mn = min * 6 + sec / 10 - hn;
				// Subtracting both earlier rotations leaves the second hand at sec * 6 overall: at
				// 3:20:30, sn = 180 - 23 - 100 = 57, and 100 + 23 + 57 = 180.
				int sn = sec * 6 - mn - hn;

				localCanvas.rotate(hn, this.engine.surfaceWidth / 2,
						this.engine.surfaceHeight / 2);

				// to draw hour hand
				localCanvas.drawBitmap(this.engine.service.hourHand,
						this.engine.surfaceWidth / 2
								- this.engine.service.hourHand.getWidth() / 2,
						this.engine.surfaceHeight / 2
								- this.engine.service.hourHand.getHeight() / 2,
						this.engine.paint);

				// TO Rotate minute Hand
				localCanvas.rotate(mn, this.engine.surfaceWidth / 2,
						this.engine.surfaceHeight / 2);

				// to draw Minute Hand
				localCanvas.drawBitmap(this.engine.service.minuteHand,
						this.engine.surfaceWidth / 2
								- this.engine.service.minuteHand.getWidth() / 2,
						this.engine.surfaceHeight / 2
								- this.engine.service.minuteHand.getHeight() / 2,
						this.engine.paint);

				// TO Rotate Second Hand
				localCanvas.rotate(sn, this.engine.surfaceWidth / 2,
						this.engine.surfaceHeight / 2);

				// To Draw Second Hand
				localCanvas.drawBitmap(this.engine.service.secondHand,
						this.engine.surfaceWidth / 2
								- this.engine.service.secondHand.getWidth() / 2,
						this.engine.surfaceHeight / 2
								- this.engine.service.secondHand.getHeight() / 2,
						this.engine.paint);
			}
		} finally {
			// unlockCanvasAndPost is called only if lockCanvas returned a canvas, and the finally
			// block makes sure this happens even when drawing throws.
			if (localCanvas != null) {
				localSurfaceHolder.unlockCanvasAndPost(localCanvas);
			}
		}
		// Clearing pending callbacks first leaves at most one queued run, even if
		// onVisibilityChanged has also posted the task.
		this.engine.handler.removeCallbacks(this.engine.redrawTask);
		if (this.engine.visible) {
			this.engine.handler.postDelayed(this.engine.redrawTask,
					this.engine.service.redrawDelay);
		}
	}
}
