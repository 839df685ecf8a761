/*
 * Holds one listed player's data and loads their picture on demand. getAvatar starts at most one
 * download per item and keeps a scaled copy for the last size asked. Both methods lock the item,
 * so the download waits for getAvatar to return before it can store the picture.
 */
package me.pou8.app.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import me.pou8.app.App;

/**
 * A player as the server lists them: one row of a user list, a score table, a message or an
 * online game's opponent.
 */
public class ListItem {
	/** True for the signed-in player's own row. */
	public boolean local;
	public int id;
	public String name;
	/** The server's key of the player's picture. */
	public String thumb;

	public int level, likeCount, friendCount, score;
	/** Whether the signed-in player likes this one, and whether this one likes them. */
	public boolean liked, likesMe;
	private Bitmap avatar, sized;
	private boolean loading;

	public ListItem(boolean local, int id, String name, String thumb) {
		this.local = local;
		this.id = id;
		this.name = name;
		this.thumb = thumb;
	}

	/**
	 * The player's picture, size pixels square; null until it has come from the list thumbnails'
	 * address, which the first call asks for, and for a player without one. Called off the UI
	 * thread, the first call waits for the picture.
	 */
	public synchronized Bitmap getAvatar(float size) {
		// loading is set once and never cleared, so a download that fails is not tried again and
		// the picture stays null.
		if (!loading && !thumb.equals("")) {
			loading = true;
			final String url = App.instance.session.listThumbUrl + thumb;
			Thread loader = new Thread() {
				public void run() {
					try {
						HttpResponse res = new DefaultHttpClient().execute(new HttpGet(url));
						byte[] png = EntityUtils.toByteArray(res.getEntity());
						setAvatar(BitmapFactory.decodeByteArray(png, 0, png.length));
					} catch (Exception e) {
					}
				}
			};
			// On the UI thread the download gets its own thread; on any other thread it runs here
			// while holding the lock.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				loader.start();
			} else {
				loader.run();
			}
		}
		// At least 1 pixel, so a size below 1 still gives a valid bitmap; a size of 48.7 gives 48.
		int side = Math.max(1, (int) size);
		// Rescales only when the side changes, so asking again at the same size returns the same
		// Bitmap.
		if (avatar != null && (sized == null || sized.getWidth() != side)) {
			sized = Bitmap.createScaledBitmap(avatar, side, side, true);
		}
		return sized;
	}

	private synchronized void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}
}
