/*
 * Render loop thread for AppView. It steps the game at a fixed rate, then draws one frame on the
 * SurfaceHolder's canvas, and repeats while running is true. Drawing errors are swallowed, and the
 * canvas is always posted back when it was locked.
 */
package me.pou8.app;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {
	
	private SurfaceHolder surfaceHolder;
	private AppView view;
	public boolean running;

	public RenderThread(SurfaceHolder surfaceHolder, AppView view) {
		try {
			setPriority(MAX_PRIORITY);
		} catch (Exception exception) { }
		this.surfaceHolder = surfaceHolder;
		this.view = view;
	}

	@Override
	public void run() {
		long t = SystemClock.elapsedRealtime();
		while (running) {
			long t2 = SystemClock.elapsedRealtime();
			int i = 0;
			// Fixed-step updates of about 60 per second, at most 100 per frame
			while (t2 > t && i < 100) {
				view.update(t2 / 1000d);
				t2 = SystemClock.elapsedRealtime();
				// 1000 / 60 is integer division, giving 16 ms, so the real rate is about 62.5
				// steps a second.
				t += 1000 / 60;
				i++;
			}
			Canvas canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas();
				if (canvas != null) {
					// The last argument is the interpolation fraction. With t2 = 1000 and t =
					// 1008, it is (1000 + 16 − 1008) / 16 = 0.5. It can exceed 1 only when the cap
					// stopped the catch-up early.
					view.draw(canvas, ((float) (t2 + (1000 / 60) - t) / ((float) (1000 / 60))));
				}	
			} catch (NullPointerException nullPointerException) {
			} catch (Exception exception) {
			} finally {
				if (canvas != null) {
					try {
						surfaceHolder.unlockCanvasAndPost(canvas);
				    } catch (IllegalMonitorStateException illegalMonitorStateException) { }
				}
			}
		}
	}
}
