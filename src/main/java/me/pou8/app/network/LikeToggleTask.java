/*
 * Likes or unlikes one user on a background thread, with the like flag choosing between the
 * user/like and user/unlike paths. On success, the user's like count, liked flag and likesMe flag
 * are set from the reply. The current user's liked count then moves by one, and callback fires.
 * Other replies and exceptions go to handleServerError or handleError.
 */
package me.pou8.app.network;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

import me.pou8.app.util.callback.ActionCallback;

class LikeToggleTask extends Thread
{
	final ApiClient owner;
	private final boolean like;
	private final ListItem user;
	private final ActionCallback callback; 

	LikeToggleTask(final ApiClient owner,
	               final boolean like,
	               final ListItem user,
	               final ActionCallback callback)
	{
		this.owner = owner;
		this.like = like;
		this.user = user;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		try
		{
			final HttpPost request =
					this.owner.buildPostRequest(
							"user/" + (this.like ? "" : "un")
							+ "like?id=" + this.user.id);
			String responseText = this.owner.execute(request, false);
			final JSONObject response = new JSONObject(responseText);
			
			if (response.optBoolean("success"))
			{
				this.user.likeCount = response.optInt("nL");
				this.user.liked = this.like;
				this.user.likesMe = response.optInt("lM") == 1;
				
				// The counter changes by +1 or -1 only after a confirmed success;
				// owner.currentUser must be non-null here.
				if (this.like) ++this.owner.currentUser.likedCount;
				else --this.owner.currentUser.likedCount;
				
				this.callback.onDone();
				return;
			}
			
			// The retry hook repeats the same toggle through setLiked with the same user and
			// callback.
			final ActionCallback retry = new LikeRetryCallback(
				this, this.user, this.like, this.callback);
			
			final JSONObject error =
					response.optJSONObject("error");
	        if (error != null)
	        {
	        	this.owner.handleServerError(error, false, true, retry);
	        	return;
	        }
		}
		catch (final Exception exception)
		{
			this.owner.handleError(exception, false);
		}
	}
}
