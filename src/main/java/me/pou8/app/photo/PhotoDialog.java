package me.pou8.app.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.callback.BooleanCallback;
import me.pou8.app.engine.callback.ResultCallback;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.growth.GameState;
import me.pou8.app.audio.Sfx;

/**
 * Display a photo.
 */
public class PhotoDialog extends Dialog2 {
	// Close button
	private Sprite closeButton;
	
	// Photos button
	private Sprite photosButton;
	
	// Busy flag
	protected boolean busy;
	
	// Save or delete button, also shows the progress
	TextButton saveButton;
	
	// Share button
	private TextButton shareButton;
	
	// The preview
	private Sprite preview;
	
	// Current photo
	private Bitmap bitmap;
	
	// Current photo args
	protected String path;
	/**
	 * Stored name used for delete and share; set by a successful save or by the viewer.
	 */
	protected String name;
	protected boolean saved;
	
	/**
     * Class constructor.
     * @param app The App.
     * @param save The game state.
     * @param prevView The app view.
     */
	public PhotoDialog(App app, GameState save, AppView prevView) {
		// Buttons and preview are placed in layout(), not here.
		super(app, save, prevView, null, true);
		
		// Buttons
		closeButton = new Sprite(Assets.load("dialog/close.png"));
		photosButton = new Sprite(Assets.load("icons/photos.png"));
		
		// Preview
		preview = new Sprite(null).scalable();
		preview.setScale(0.5f, 0.5f);
		
		// Status label
		saveButton = new TextButton("", 30, Color.GREEN, app.typeface, 220 * density);
		
		// Action button
		shareButton = new TextButton(App.getStringById(R.string.share), 30, Color.YELLOW, app.typeface, 220 * density);
	}
	
	/**
     * Delete a photo.
     * @param photoPath The Photo file path.
     * @param callback The callback
     */
	private void deleteImage(String photoPath, BooleanCallback callback) {
		// While busy, repeat taps are ignored; busy is cleared only when the delete callback runs.
		if (!busy) {
			busy = true;
			saveButton.setText(App.getStringById(R.string.deleting));
			saveButton.disable();
			// Label stays disabled until DeleteImageCallback enables it again.
			app.deleteImage(photoPath, new DeleteImageCallback(this, callback));
		}
	}
	
	/**
     * Save a photo.
     * @param callback The callback
     */
	private void saveImage(ResultCallback callback) {
		// Same busy guard as deleteImage; SaveImageCallback clears it.
		if (!busy) {
			busy = true;
			saveButton.setText(App.getStringById(R.string.saving));
			saveButton.disable();
			// Saves the current bitmap to path, not to name.
			app.saveImage(bitmap, path, new SaveImageCallback(this, callback));
		}
	}
	
	@Override
	public void layout() {
		super.layout();
		
		// Buttons
		closeButton.setPosition(right - padding - closeButton.width, top + 10 * density);
		// The photos button shares the close button's row.
		photosButton.setPosition(left + padding, closeButton.y);
		
		// Preview picture
		preview.setCenter(centerX, top + (bottom - top) / 2 - margin);
		
		// Status button
		saveButton.setPosition(left + padding, bottom - margin * 2 - saveButton.height);
		if (shareButton != null)
			shareButton.setPosition(right - padding - shareButton.width, saveButton.getY());
	}
	
	@Override
	public void update(double t) {}
	
	/**
	 * saved picks the status button: red Delete when true, green Save when false.
	 */
	protected void setPhoto(Bitmap bitmap, String path, boolean saved) {
		this.bitmap = bitmap;
		
		// Set the preview
		preview.setBitmap(bitmap);
		// Recentered here because the new bitmap may differ in size from the old one.
		preview.setCenter(centerX, top + (bottom - top) / 2 - margin);
		
		// Button status
		this.path = path;
		this.saved = saved;
		saveButton.setText(App.getStringById(saved ? R.string.delete : R.string.save));
		saveButton.setColor(saved ? Color.RED : Color.GREEN);
	}
	
	@Override
	public void draw(Canvas g) {
		super.draw(g);
		closeButton.draw(g);
		photosButton.draw(g);
		preview.draw(g);
		saveButton.draw(g);
		if (shareButton != null)
			shareButton.draw(g);
	}

	/**
	 * Only the first button hit is handled; true means some button took the tap.
	 */
	@Override
	public boolean onTouch(float x, float y) {
		// Close dialog
		if (closeButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			view.closeDialog();
		}
		
		// Photos dialog
		else if (photosButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			view.showDialog(new PhotoListDialog(app, state, view, this));
		}
		
		// Save or delete
		else if (saveButton.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			// An unsaved photo is saved; a saved one is deleted by name.
			if (!saved)
				saveImage(new SaveResultCallback(this));
			else
				deleteImage(name, new DeleteResultCallback(this));
		}
		
		// Share
		else if (shareButton != null && shareButton.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			// Sharing an unsaved photo saves it first, then shares the path the save returns.
			if (!saved)
				saveImage(new ShareResultCallback(this));
			else 
				app.shareImage(name);
		}
		
		else
			return false;
		return true;
	}

	@Override
	public void onBack() {}

	@Override
	public void onDrag(float x, float y) {}

	@Override
	public void setBounds(float left, float right, float pan, float scale) {}
}
