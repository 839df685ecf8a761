/*
 * One thumbnail tile in the photo list. Showing the tile starts a background thread that fills its
 * image, and hiding it drops the image. A click opens a viewer on this file with the shared photo
 * list.
 */
package me.pou8.app.photo;

import java.util.ArrayList;

import me.pou8.app.engine.ui.ListItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.audio.Sfx;

/**
 * Display a single gallery item.
 */
public class PhotoListItem extends ListItem {
	final private ArrayList photos;
	
	String fileName;

	public PhotoListItem(Scene scene, ArrayList photos, String fileName) {
		super(scene, 215, 215, null, true);
		this.photos = photos;
		this.fileName = fileName;
	}
	
	@Override
	public void onShow() {
		super.onShow();
		// A new thread starts on every show, because onHide clears the image.
		new SnapshotThread(this).start();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		setImage(null);
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new PhotoViewer(app, state, view, photos, fileName));
	}
}
