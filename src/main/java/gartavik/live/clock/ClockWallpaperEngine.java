/*
 * Wallpaper engine that owns the drawing loop state: the handler, the redraw task, the paint, the
 * surface size and a visibility flag that the task reads. Drawing starts as soon as the engine is
 * built. Surface and visibility callbacks update these fields and start or stop the task.
 */
package gartavik.live.clock;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

final class ClockWallpaperEngine extends WallpaperService.Engine {

	final Handler handler = new Handler();
	final ClockRedrawTask redrawTask = new ClockRedrawTask(this);
	Paint paint = new Paint();
	boolean visible = true;
	Float ticksA = 0.0f;
	Float ticksB = 0.0f;
	final MyWallpaperService service;
	int surfaceWidth;
	int surfaceHeight;

	public ClockWallpaperEngine(MyWallpaperService paramMyWallpaperService) {
		// Engine is an inner class of WallpaperService, so the superclass constructor needs this
		// explicit outer instance.
		paramMyWallpaperService.super();
		this.service = paramMyWallpaperService;
		this.paint.setAntiAlias(true);
		this.paint.setColor(Color.WHITE);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		this.paint.setStrokeWidth(10.0f);
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setFilterBitmap(true);
		this.paint.setDither(true);
		// Starts the loop right away, before any surface size is known.
		this.handler.post(this.redrawTask);

	}

	@Override
	public final void onSurfaceChanged(SurfaceHolder paramSurfaceHolder,
			int paramFormat, int paramWidth, int paramHeight) {

		// ClockRedrawTask reads these sizes to scale the background and to centre the dial and
		// hands.
		this.surfaceWidth = paramWidth;
		this.surfaceHeight = paramHeight;

		super.onSurfaceChanged(paramSurfaceHolder, paramFormat, paramWidth,
				paramHeight);

	}

	@Override
	public final void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder) {

		super.onSurfaceDestroyed(paramSurfaceHolder);

		// Clearing the flag stops the task from rescheduling itself if it is already running.
		this.visible = false;

		this.handler.removeCallbacks(this.redrawTask);

	}

	@Override
	public final void onTouchEvent(MotionEvent paramMotionEvent) {

		super.onTouchEvent(paramMotionEvent);

	}

	@Override
	public final void onVisibilityChanged(boolean paramVisible) {

		// The redraw task reads this flag after each frame to decide whether to post itself again.
		this.visible = paramVisible;

		if (paramVisible) {

			// Posting while a run is still queued is harmless, because each run removes pending
			// callbacks before posting itself again.
			this.handler.post(this.redrawTask);

		} else {

			this.handler.removeCallbacks(this.redrawTask);

		}

	}

}
