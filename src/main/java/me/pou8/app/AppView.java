/*
 * Base of the game's full-screen views. A render thread lives while the surface exists and calls
 * update and draw; the UI thread delivers touches and sizes, and the view's monitor keeps them
 * from overlapping. Subclasses draw the scene and may take updates and touches. The base draws the
 * top bar when hasBar is set and keeps one Dialog2 slot, whose parent links act as a back stack.
 * Each frame brings the pet's state to wall-clock time and saves it when it is marked modified.
 */
package me.pou8.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.audio.Sfx;
import me.pou8.app.coins.CoinDialog;
import me.pou8.app.data.games.ItemScreen;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.customize.CustomizeMenu;
import me.pou8.app.growth.GameState;
import me.pou8.app.growth.info.InfoScreen;
import me.pou8.app.photo.NewPhotoDialog;

/**
 * The view the App shows: a surface drawn by RenderThread, which calls update and draw.
 * Touches and frames are handled one at a time. One screen (dialog) at a time is shown over it
 * and gets the touches first.
 */
public abstract class AppView extends SurfaceView implements SurfaceHolder.Callback {

	public final App app;
	public GameState state;
	/**
	 * Set by setSize and 0 until the first size arrives, which is why screens are only laid out
	 * when width > 0.
	 */
	public int width, height;
	public float halfWidth, centerY, top, bottom, right, topBarHeight;
	/** The screen shown over the view, or null. */
	public Dialog2 dialog;
	/** The pet as drawn, with what a shop previews on it. */
	public Product product;
	/** Whether the bar's buttons show over the view (the room and outside). */
	protected boolean hasBar;
	/**
	 * Exists only between surfaceCreated and surfaceDestroyed.
	 */
	private RenderThread renderThread;
	private Sprite infoButton, cameraButton, coinIcon, customizeButton, gamesButton;
	/** The wallet's balance beside the coin icon at the top left. */
	private TextLabel coinLabel;
	/** The info screen of this view, kept from one opening to the next. */
	private InfoScreen infoScreen;

	public AppView(App app, GameState state) {
		super(app);
		this.app = app;
		this.state = state;
		product = Product.fromState(state);
		infoButton = new Sprite(Assets.load("icons/phone.png"));
		cameraButton = new Sprite(Assets.load("icons/camera.png"));
		coinIcon = new Sprite(Assets.load("coin/coin_sm.png"));
		// Must exist before updateCoins, which writes the balance into it.
		coinLabel = new TextLabel("", 30, Color.YELLOW, 5, Color.BLACK, app.typeface);
		updateCoins();
		customizeButton = new Sprite(Assets.load("icons/customize.png"));
		gamesButton = new Sprite(Assets.load("icons/games.png"));
		// Without this callback the render thread would never start.
		getHolder().addCallback(this);
		setFocusable(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread each time the surface is made. running is set before start, so the loop
		// runs from its first check.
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
			// join waits for the thread's last frame, since the surface must not be drawn after
			// this method returns.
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

	/**
	 * surfaceChanged and onSizeChanged both call this, so it may run twice for one size; it only
	 * overwrites values. For example, 1080 by 1920 gives halfWidth 540, centerY 960 and
	 * topBarHeight 192.
	 */
	public synchronized void setSize(int w, int h) {
		width = w;
		height = h;
		halfWidth = w / 2f;
		centerY = h / 2f;
		top = 0;
		right = w;
		bottom = h;
		topBarHeight = h / 10f;
		placeBar();
		if (dialog != null) {
			dialog.layout();
		}
	}

	/**
	 * Shows the screen in the slot. The screen it replaces is hidden when the new one leads back to
	 * it through its parents, else closed with those of its parents the new one does not lead to.
	 */
	public synchronized void showDialog(Dialog2 next) {
		// For example, with B open and B's parent A: showing C whose parent is B hides B, since C
		// leads back to it; showing D whose parent is A closes B but keeps A, because D leads to
		// A.
		Dialog2 old = dialog;
		dialog = next;
		if (old != null && old != next) {
			if (leadsTo(next, old)) {
				old.onHide();
			} else {
				close(old, next);
			}
		}
		// Clearing the mark lets a screen that was closed earlier be closed again when it is later
		// replaced.
		next.closed = false;
		// Before the first size, layout is left to setSize.
		if (width > 0) {
			next.layout();
		}
		next.onOpen();
	}

	/**
	 * Closes the screen and the parents it was opened from.
	 */
	public synchronized void closeDialog() {
		// With kept null, leadsTo is always false, so the whole parent chain closes. A null old
		// closes nothing.
		Dialog2 old = dialog;
		dialog = null;
		close(old, null);
	}

	/**
	 * Shows the open screen's parent, or closes the screen when it has none.
	 */
	public synchronized void goBack() {
		// Going back from B to its parent A closes B, and the close loop stops at A, which stays
		// open.
		if (dialog != null && dialog.parent != null) {
			showDialog(dialog.parent);
		} else {
			closeDialog();
		}
	}

	/**
	 * Walks the parent links from from, itself included. A null from gives false.
	 */
	private static boolean leadsTo(Dialog2 from, Dialog2 to) {
		for (Dialog2 d = from; d != null; d = d.parent) {
			if (d == to) {
				return true;
			}
		}
		return false;
	}

	private void close(Dialog2 from, Dialog2 kept) {
		// The loop stops at the first screen that kept leads to. The closed mark makes each
		// onClose run at most once.
		for (Dialog2 d = from; d != null && !leadsTo(kept, d); d = d.parent) {
			if (!d.closed) {
				d.onClose();
				d.closed = true;
			}
		}
	}

	/**
	 * One step of the loop; time is in seconds since boot, as RenderThread gives it. The pet is
	 * brought to the same moment in epoch seconds, and saved when it was marked modified.
	 */
	public synchronized void update(double time) {
		// Adds the wall clock's offset from the boot clock. For example, time 100 s, a wall clock
		// of 1,000,000,000 ms and elapsedRealtime of 100,000 ms give 100 + 999,900 = 1,000,000
		// epoch seconds.
		double epoch = time + (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000d;
		state.update(epoch);
		// A change the pet's state marks (a worn item, a potion) is saved on the next frame
		if (state.modified) {
			state.modified = false;
			app.save();
		}
		// The subclass gets epoch seconds, while the screen gets the raw seconds since boot.
		onUpdate(epoch);
		if (dialog != null) {
			dialog.update(time);
		}
	}

	public synchronized void draw(Canvas canvas, float fraction) {
		// The order sets the layers: scene, then bar, then the screen on top. fraction goes only
		// to the subclass.
		onDraw(canvas, fraction);
		if (hasBar) {
			drawBar(canvas);
		}
		if (dialog != null) {
			dialog.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (this) {
			float x = event.getX(), y = event.getY();
			// A copy, so the whole event goes to the screen that was open when it arrived, even if
			// handling it opens another.
			Dialog2 screen = dialog;
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Only downs are dropped while blocked; moves and ups still reach the screen
					// or the view.
					if (SystemClock.uptimeMillis() < app.blockedUntil) {
						break;
					}
					// A down goes to the open screen first. Past the screen, it goes on only when
					// the screen did not take it and is not blocking; then the bar may take it,
					// and the subclass's onTouch gets what is left.
					if ((screen == null || !screen.onTouch(x, y) && !screen.blocking)
							&& !(hasBar && touchBar(x, y))) {
						onTouch(x, y);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (screen != null) {
						screen.onDrag(x, y);
					} else {
						onDrag(x, y);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (screen != null) {
						screen.onTouchUp(x, y);
					} else {
						onTouchUp(x, y);
					}
					break;
			}
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Places the bar: the phone button at the top right, which opens the pet's info screen, the
	 * camera just left of it, the customise button left of the camera, the games button left of
	 * that, and the coin counter (coin icon and balance) at the top left, which opens the coin shop.
	 */
	private void placeBar() {
		// Offsets scale with the screen. For example, at widthScale 2.25 and width 1080, a
		// 90-pixel-wide phone button sits at x = 1080 − 90 − 22.5 = 967.5 and y = 22.5, and each
		// next button goes 22.5 pixels further left.
		infoButton.setPosition(width - infoButton.width - 10 * App.widthScale, 10 * App.widthScale);
		cameraButton.setPosition(infoButton.x - cameraButton.width - 10 * App.widthScale, infoButton.y);
		coinIcon.setPosition(10 * App.widthScale, 10 * App.widthScale);
		coinLabel.setPosition(coinIcon.x + coinIcon.width + 5 * App.widthScale, coinIcon.y + coinIcon.height * 0.8f);
		customizeButton.setPosition(cameraButton.x - customizeButton.width - 10 * App.widthScale, infoButton.y);
		gamesButton.setPosition(customizeButton.x - gamesButton.width - 10 * App.widthScale, infoButton.y);
	}

	private void drawBar(Canvas canvas) {
		infoButton.draw(canvas);
		cameraButton.draw(canvas);
		coinIcon.draw(canvas);
		coinLabel.draw(canvas);
		customizeButton.draw(canvas);
		gamesButton.draw(canvas);
	}

	/**
	 * Tests run in a fixed order: info, camera, games, the coin area, then customise. The coin
	 * area runs from the left edge to the label's end and from the top to 10 scaled units below
	 * the icon.
	 */
	private boolean touchBar(float x, float y) {
		Dialog2 screen;
		if (infoButton.contains(x, y, false)) {
			if (infoScreen == null) {
				// Made once and reused, so the info screen keeps its place between openings.
				infoScreen = new InfoScreen(app, state, this, null);
			}
			screen = infoScreen;
		} else if (cameraButton.contains(x, y, false)) {
			// The photo is the view alone, without the bar and the screen
			Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Only the subclass's onDraw goes into the bitmap, at fraction 1.
			onDraw(new Canvas(photo), 1f);
			screen = new NewPhotoDialog(app, state, this, photo);
		} else if (gamesButton.contains(x, y, false)) {
			screen = new ItemScreen(app, state, this, null, null);
		} else if (x < coinLabel.x + coinLabel.getWidth() && y < coinIcon.y + coinIcon.height + 10 * App.widthScale) {
			screen = new CoinDialog(app, state, this, null, null);
		} else if (customizeButton.contains(x, y, false)) {
			screen = new CustomizeMenu(app, state, this, null, product);
		} else {
			return false;
		}
		// The click sounds only when some bar button took the touch.
		app.soundPlayer.play(Sfx.CLICK);
		showDialog(screen);
		return true;
	}

	public void updateCoins() {
		// The label changes only here, so callers must call this after the balance changes.
		coinLabel.setText("" + state.coinStore.getBalance());
	}

	/**
	 * Brings the view up to the pet: the balance, and the open scene's rows built again.
	 */
	public synchronized void refresh() {
		updateCoins();
		// Only a Scene is rebuilt; other screens keep what they show.
		if (dialog instanceof Scene) {
			((Scene) dialog).rebuild();
		}
	}

	/**
	 * Marks the view busy until the server's next answer.
	 */
	public void showLoading() {
		// Sets the app's syncing flag, which other threads can read.
		app.setSyncEnabled(true);
	}

	/**
	 * Default hooks: a subclass overrides only those it needs. onTouch's result is not used by
	 * onTouchEvent.
	 */
	protected void onUpdate(double epochSeconds) { }

	protected abstract void onDraw(Canvas canvas, float fraction);

	protected boolean onTouch(float x, float y) {
		return false;
	}

	protected void onDrag(float x, float y) { }

	protected void onTouchUp(float x, float y) { }
}
