package me.pou8.app.photo;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.growth.GameState;

/**
 * Display the photo list.
 */
public class PhotoListDialog extends Scene {
	/**
     * Class constructor.
     * @param app The App.
     * @param save The game state.
     * @param prevView The app view.
     * @param prevDialog The previous dialog.
     */
	public PhotoListDialog(App app, GameState save, AppView prevView, Dialog2 prevDialog) {
		super(app, save, prevView, prevDialog, true, App.getStringById(R.string.photos));
	}
	
	@Override
	protected ArrayList createItems() {
		// The same list is handed to every item and on to PhotoViewer, so removals there are seen
		// by all.
		ArrayList photos = app.getPhotos();
		ArrayList items = new ArrayList(photos.size());
		// Every entry is taken to be a file name String.
		for (String fileName : (ArrayList<String>) photos)
			items.add(new PhotoListItem(this, photos, fileName));
		return items;
	}
}
