package me.pou8.app.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;

/**
 * Display a new photo dialog.
 */
public class NewPhotoDialog extends PhotoDialog {
	private TextLabel label;
	
    /**
     * Class constructor.
     * @param app The App.
     * @param save The game state.
     * @param prevView The app view.
     * @param bitmap The new photo bitmap.
     */
	public NewPhotoDialog(App app, GameState save, AppView prevView, Bitmap bitmap) {
		super(app, save, prevView);
		// The name is built from the current time in ms, and saved is false, so the status button
		// offers Save.
		setPhoto(bitmap, "Pou_" + System.currentTimeMillis() + ".png", false);
		label = new TextLabel(App.getStringById(R.string.new_photo), 30, Color.WHITE, 8,
                Color.BLACK, app.typeface);
		label.setAlign(Paint.Align.CENTER);
	}
	
	@Override
	public void layout() {
		super.layout();
		// The title sits centered, margin plus 40 dp below the dialog top.
		label.setPosition(centerX, top + margin + 40 * density);
	}
	
	/**
	 * No per-frame work, back press and touch-move do nothing.
	 */
	@Override
	public void update(double t) {}
	
	@Override
	public void draw(Canvas g) {
		super.draw(g);
		label.draw(g);
	}

	@Override
	public void onBack() {}

	@Override
	public void onDrag(float x, float y) {}

	@Override
	public void setBounds(float left, float right, float pan, float scale) {}
}
