/*
 * Either asks the client to upload a 128-pixel PNG of the pet first, with itself as the callback,
 * or calls onResult at once on its own thread. onResult then posts the state with its checksum,
 * signature, snapshot flag and product, and runs the callback only when the server reports
 * success.
 */
package me.pou8.app.network;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import me.pou8.app.character.model.Product;
import me.pou8.app.engine.callback.ResultCallback;
import me.pou8.app.util.callback.ActionCallback;

/**
 * Background thread that stores the pet's state and look on the signed-in account. The state
 * travels in the body with its checksum and signature in the query. With snapshot, the pet's
 * thumbnail is uploaded first, and the state follows once the server holds it.
 */
class UploadStateTask extends Thread implements ResultCallback {
	final ApiClient owner;
	private final String state;
	private final String product;
	private final boolean snapshot;
	private final boolean retry;
	private final ActionCallback callback;

	UploadStateTask(ApiClient owner, String state, String product, boolean snapshot, boolean retry,
			ActionCallback callback) {
		this.owner = owner;
		this.state = state;
		this.product = product;
		this.snapshot = snapshot;
		this.retry = retry;
		this.callback = callback;
	}

	public void run() {
		if (snapshot) {
			// This task is the callback of the thumbnail upload, and the state is sent from
			// onResult.
			owner.uploadThumb(Product.fromState(owner.app.gameState).toPng(128), this);
		} else {
			onResult(null);
		}
	}

	/**
	 * Uploads the state, after the thumbnail of that id when there is one.
	 */
	public void onResult(String thumbId) {
		// Only an upload that may prompt for a login tells the player about failures.
		boolean silent = !retry;
		try {
			// The checksum is the one SaveSettingsTask stores with the state.
			String checksum = owner.app.computeChecksum(4 + state + owner.session);
			HttpPost req = owner.buildPostRequest("account/save_state?ch=" + URLEncoder.encode(checksum)
					+ "&c=" + URLEncoder.encode(owner.app.sign(state)) + "&s=" + (snapshot ? 1 : 0)
					+ "&p=" + URLEncoder.encode(product));
			req.setEntity(new ByteArrayEntity(state.getBytes("UTF-8")));
			// The same silent flag goes to execute, to handleServerError and to handleError.
			String txt = owner.execute(req, silent);
			JSONObject res = new JSONObject(txt);

			if (res.optBoolean("success")) {
				if (callback != null) {
					// Only success runs the callback; a failed upload leaves it unrun.
					callback.onDone();
				}
			} else {
				JSONObject error = res.optJSONObject("error");
				if (error != null) {
					owner.handleServerError(error, silent, retry, null);
				}
			}
		} catch (Exception e) {
			owner.handleError(e, silent);
		}
	}
}
