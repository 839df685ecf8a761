package me.pou8.app;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import me.pou8.app.growth.GameState;

/**
 * The view the App shows: a surface drawn by RenderThread, which calls update and draw.
 * Touches and frames are handled one at a time.
 */
public abstract class AppView extends SurfaceView implements SurfaceHolder.Callback {

	public final App app;
	public GameState state;
	public int width, height;
	public float halfWidth, centerY, top, bottom, right, topBarHeight;
	private RenderThread renderThread;

	public AppView(App app, GameState state) {
		super(app);
		this.app = app;
		this.state = state;
		getHolder().addCallback(this);
		setFocusable(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		renderThread = new RenderThread(holder, this);
		renderThread.running = true;
		renderThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		setSize(w, h);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (renderThread != null) {
			renderThread.running = false;
			try {
				renderThread.join();
			} catch (InterruptedException exception) { }
			renderThread = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setSize(w, h);
	}

	public synchronized void setSize(int w, int h) {
		width = w;
		height = h;
		halfWidth = w / 2f;
		centerY = h / 2f;
		top = 0;
		right = w;
		bottom = h;
		topBarHeight = h / 10f;
	}

	/**
	 * One step of the loop; time is in seconds since boot, as RenderThread gives it. The pet is
	 * brought to the same moment in epoch seconds.
	 */
	public synchronized void update(double time) {
		double epoch = time + (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000d;
		state.update(epoch);
		onUpdate(epoch);
	}

	public synchronized void draw(Canvas canvas, float fraction) {
		onDraw(canvas, fraction);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (this) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					onTouch(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					onDrag(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_UP:
					onTouchUp(event.getX(), event.getY());
					break;
			}
		}
		return true;
	}

	protected void onUpdate(double epochSeconds) { }

	protected abstract void onDraw(Canvas canvas, float fraction);

	protected boolean onTouch(float x, float y) {
		return false;
	}

	protected void onDrag(float x, float y) { }

	protected void onTouchUp(float x, float y) { }
}
