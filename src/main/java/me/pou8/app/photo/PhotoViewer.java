package me.pou8.app.photo;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.growth.GameState;
import me.pou8.app.audio.Sfx;

public class PhotoViewer extends PhotoDialog {
	// Photo list
	private ArrayList photos;
	
	// Index
	private int index;
	
	// Previous/next flags
	private boolean hasPrev, hasNext;
	
	// Previous button
	private Sprite prevButton;
	
	// Next button
	private Sprite nextButton;
	
	/**
     * Class constructor.
     * @param app The App.
     * @param save The game state.
     * @param prevView The app view.
     * @param photos The photo list.
     * @param fileName The photo file name.
     */
	public PhotoViewer(App app, GameState save, AppView prevView, ArrayList photos, String fileName) {
		super(app, save, prevView);
		this.photos = photos;
		prevButton = new Sprite(Assets.load("icons/prev_naked.png"));
		nextButton = new Sprite(Assets.load("icons/next_naked.png"));
		showPhoto(fileName);
	}
	
	/**
	 * Show a photo.
	 * @param fileName The photo file name.
	 */
	private void showPhoto(String fileName) {
		// Get the photo
		setPhoto(app.loadPhoto(fileName), Assets.getFileName(fileName), true);
		
		// Set photo args
		name = fileName;
        // If fileName is not in the list, index is -1: hasPrev is false and hasNext is true for
        // any non-empty list.
        index = photos.indexOf(fileName);
        hasPrev = index > 0;
        hasNext = index < photos.size() - 1;
	}
	
	
	@Override
	public void layout() {
		super.layout();
		
		// Buttons
		prevButton.setPosition(left + padding, centerY - prevButton.height);
		// Next shares the previous button's row, just above the vertical center.
		nextButton.setPosition(right - padding - nextButton.width, prevButton.y);
	}
	
	@Override
	public void update(double t) {}
	
	@Override
	public void draw(Canvas g) {
		super.draw(g);
		if (hasPrev)
			prevButton.draw(g);
		if (hasNext)
			nextButton.draw(g);
	}

	@Override
	public boolean onTouch(float x, float y) {
		// Buttons of the parent dialog are handled first; while a save or delete is running,
		// navigation is ignored.
		if (super.onTouch(x, y))
			return true;
		if (busy)
			return false;
			
		// Previous photo; a deleted photo leaves the list
		if (hasPrev && prevButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			// Here unsaved means the shown photo was deleted, so it leaves the list; the previous
			// one stays at index - 1.
			if (!saved)
				photos.remove(index);
			showPhoto((String) photos.get(index - 1));
		}
		
		// Next photo
		else if (hasNext && nextButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			if (!saved)
				photos.remove(index);
			// Removing shifts later entries down, so next is at index itself: [a, b, c] with b
			// deleted becomes [a, c], and get(1) is c.
			showPhoto((String) photos.get(saved ? index + 1 : index));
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
