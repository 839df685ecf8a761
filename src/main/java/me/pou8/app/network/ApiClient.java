/*
 * Wraps the game's server API for the rest of the app. Most public calls start a worker thread
 * (the *Thread and *Task classes). Each thread builds its URL with buildGetRequest or
 * buildPostRequest, sends it through execute and parses the JSON reply. execute attaches the
 * session cookie, switches the app's sync indicator on and off around the network call, and picks
 * up a new session from Set-Cookie. Exceptions go to handleError and error objects in a reply go
 * to handleServerError. The parse helpers turn user and notification arrays into ListItem and
 * UserAccount objects.
 */
package me.pou8.app.network;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import me.pou8.app.App;
import me.pou8.app.IntCallback;
import me.pou8.app.R;
import me.pou8.app.model.game.Game;
import me.pou8.app.game.cache.GameCache;
import me.pou8.app.game.outcome.GameSelectionListener;
import me.pou8.app.game.outcome.GameStateListener;
import me.pou8.app.network.account.Account;
import me.pou8.app.network.account.ResultListener;
import me.pou8.app.network.chat.Listener;
import me.pou8.app.growth.GameState;
import me.pou8.app.engine.Assets;
import me.pou8.app.util.callback.ActionCallback;
import me.pou8.app.engine.callback.BooleanCallback;
import me.pou8.app.engine.callback.ResultCallback;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	private static String tag = ApiClient.class.getSimpleName();

	/**
	 * Value of the unn_session cookie sent with every request. execute replaces it whenever the
	 * server sets a new one.
	 */
	public String session; //unn_session
	/**
	 * Signed-in account, or null when there is none. RegisterCallback sets it after registration,
	 * and once it is set resolveUser returns it without a request. parseUsers compares its id to
	 * flag the player's own entry.
	 */
	public Account currentUser;
	/** The player's nickname on the server; "" while there is none. */
	public String name = "";

	private String baseUrl;
	/**
	 * The thumbs.url property can override this list thumbnail base. storeThumbUrl below has no
	 * such override and is only used to build the external design link at the end of the class.
	 */
	String listThumbUrl;
	private String storeThumbUrl;

	/**
	 * Made once per client. LogoutThread clears it after a successful logout.
	 */
	public GameCache gameCache;

	/**
	 * Receives every UI effect of the requests: the sync indicator, texts and dialogs.
	 */
	App app;

	/**
	 * session is sent as given on the first request and is replaced only when a reply sets a new
	 * unn_session cookie.
	 */
	public ApiClient(App app, String session) {
		this.app = app;
		this.session = session;
		// The base ends in "ajax/", so request paths are appended without a leading slash. The
		// system properties api.url and thumbs.url point the client at other servers.
		this.baseUrl = (System.getProperty("api.url", "https://app.critter.example/") + "ajax/");
		this.listThumbUrl = System.getProperty("thumbs.url", "http://list-thumbs.critter.example/");
		this.storeThumbUrl = "http://store-thumbs.critter.example/";
		this.gameCache = new GameCache();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	final AtomicInteger pendingRequests = new AtomicInteger();

	/**
	 * Sends req on the calling thread and returns the body as text, so callers run it from worker
	 * threads. A new DefaultHttpClient is made for each call, so no connection or cookie store is
	 * shared between calls; the session travels only through the session field. With silent false,
	 * the indicator is on while the request is in flight. If client.execute throws, the indicator
	 * stays on until the caller's handleError switches it off.
	 */
	String execute(HttpUriRequest req, boolean silent) throws IOException {
		// Drops any Cookie header already on req, so the only cookie sent is the current session,
		// e.g. "unn_session=abc;".
		req.removeHeaders("Cookie");
		req.setHeader("Cookie", "unn_session=" + session + ";");

		if (!silent) {
			app.setSyncEnabled(true);
		}

		HttpClient client = new DefaultHttpClient();
		HttpResponse res = client.execute(req);

		if (!silent) {
			app.setSyncEnabled(false);
		}

		// Adopts the value of any Set-Cookie named unn_session, and the last such header wins. A
		// header that fails to parse ends the loop and leaves session unchanged without failing
		// the request.
		try {
			for (Header cookieHeader : res.getHeaders("Set-Cookie")) {
				BasicClientCookie cookie = Assets.parseCookie(cookieHeader.getValue());
				if (cookie.getName().equals("unn_session")) {
					session = cookie.getValue();
				}
			}
		} catch (Exception e) {
		}

		// Callers feed this string to JSONObject, so a body that is not JSON reaches them as a
		// JSONException.
		return EntityUtils.toString(res.getEntity());
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	void handleError(Exception e, boolean silent) {
		// Always switched off first, because execute can throw after it switched the indicator
		// on.
		app.setSyncEnabled(false);

		// An IOException comes from connecting or reading in execute, and a JSONException means
		// the reply was not the expected JSON. Anything else gets the generic text. With silent
		// true, only the indicator reset above happens.
		if (e instanceof IOException) {
			if (!silent) {
				app.sendTextMessage(App.getStringById(R.string.no_connection));
			}
		} else if (e instanceof JSONException) {
			if (!silent) {
				app.sendTextMessage(App.getStringById(R.string.server_busy));
			}
		} else {
			if (!silent) {
				app.sendTextMessage(App.getStringById(R.string.error_occured));
			}
		}
	}

	/**
	 * Returns true when it has dealt with the error type itself, so the caller should do nothing
	 * more. It returns false for a null error, for unknown types, and for UserNotLoggedIn when
	 * retriable is false, as LogoutThread passes. That leaves the error to the caller, as
	 * applyUserState and RegisterCallback do with their own types.
	 */
	final boolean handleServerError(JSONObject error, boolean silent, boolean retriable, ActionCallback retry) {
		app.setSyncEnabled(false);

		if (error != null) {
			String type = error.optString("type");

			// retry travels inside ForwardTokenListener to the email prompt, and the list threads
			// pass a callback that repeats their load. A silent call still returns true but shows
			// no prompt.
			if (type.equals("UserNotLoggedIn")) {
				if (retriable) {
					if (!silent) {
						app.promptEmail(new ForwardTokenListener(this, retry), "");
					}

					return true;
				}
			} else if (type.equals("ClientOutdated")) {
				if (!silent) {
					// The diffClient flag from the error object goes to the update dialog as is,
					// false when absent.
					app.showUpdateDialog(1, error.optBoolean("diffClient"));
				}

				return true;
			} else if (type.equals("SiteOffline") || type.equals("FeatureMaintenance")) {
				if (!silent) {
					app.sendTextMessage(App.getStringById(R.string.server_maintenance));
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Tells the player about a server error that the caller does not handle itself, by the text
	 * named "error_" + its type, or error_occured when there is none.
	 */
	void showServerError(String type) {
		// For example, type ObjectNotFound looks up the resource named error_ObjectNotFound.
		String text = App.getStringByResName("error_" + type);
		app.sendTextMessage(text.equals("") ? App.getStringById(R.string.error_occured) : text);
	}

	/**
	 * Used by EmailLoginCallback and RegisterRetryCallback once the player has typed a password
	 * for a known email.
	 */
	void login(String email, String password, ActionCallback result) {
		new LoginThread(this, email, password, result).start();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void refreshAccount() {
		new AccountRefreshThread(this).start();
	}

	/**
	 * Adds the same fixed query parameters to every API path, joining with "?" or "&" depending on
	 * whether path already has a query. "site/top_likes" becomes base +
	 * "site/top_likes?_a=1&_c=1&_v=4&_r=214". "user/likers?id=5&s=0" becomes base +
	 * "user/likers?id=5&s=0&_a=1&_c=1&_v=4&_r=214".
	 */
	final HttpGet buildGetRequest(String path) {
		String url = (this.baseUrl + path + ((path.indexOf("?") == -1) ? "?" : "&") + "_a=1&_c=" + 1 + "&_v=" + 4 + "&_r=" + 214);
		return new HttpGet(url);
	}

	/**
	 * Follows the same URL rule as buildGetRequest. POST callers also put their arguments in the
	 * query string, as in "site/register?e=...", not in a body.
	 */
	final HttpPost buildPostRequest(String path) {
		String url = (this.baseUrl + path + ((path.indexOf("?") == -1) ? "?" : "&") + "_a=1&_c=" + 1 + "&_v=" + 4 + "&_r=" + 214);
		return new HttpPost(url);
	}

	public void refreshFeed(int page) {
		new FeedThread(this, page).start();
	}

	public void fetchTopScores(int gameId, String period, ListCallback result) {
		new FetchTopScoresTask(this, gameId, period, result).start();
	}

	public void fetchProfile(String id) {
		new ProfileThread(this, id).start();
	}

	public void signIn(String email, String password, ActionCallback result) {
		new SignInThread(this, email, password, result).start();
	}

	public void signInChecked(String email, String password, boolean form, boolean fail, ActionCallback result) {
		// While pendingRequests is above zero, as during a ClaimNotificationThread, this does
		// nothing at all and result is never called.
		if (pendingRequests.get() <= 0) {
			new SignInCheckedThread(this, email, password, form, fail, result).start();
		}
	}

	public void recoverPassword(String email, IntCallback result) {
		new ResetPasswordTask(this, email, result).start();
	}

	public void findUserByNickname(String nickname, PlayerSelectListener result) {
		new SearchFriendByNicknameTask(this, nickname, result).start();
	}

	public void checkEmail(String email, ActionCallback result) {
		new EmailCheckTask(this, email, result).start();
	}

	public void fetchRemote(String url, ResultCallback result) {
		new RemoteFetchThread(this, url, result).start();
	}

	public void claimNotification(UserAccount n) {
		// canClaim checks the notification against the current game state. One that fails is
		// dropped and no request is made.
		if (n.canClaim(app.gameState)) {
			new ClaimNotificationThread(this, n).start();
		}
	}

	public void refreshGame(me.pou8.app.game.outcome.GameState gameSession, ActionCallback result) {
		new FetchGameSessionInfoTask(this, gameSession, result).start();
	}

	public void saveGame(me.pou8.app.game.outcome.GameState gameSession, ActionCallback actionCallback, BooleanCallback resultCallback) {
		new EditGameSessionTask(this, gameSession, actionCallback, resultCallback).start();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void setLiked(ListItem user, boolean like, ActionCallback result) {
		new LikeToggleTask(this, like, user, result).start();
	}

	public void loadFavorites(ListItem user, int page, ListCallback result) {
		new FavoritesThread(this, user, page, result).start();
	}

	public void sendMessage(ListItem user, int typeId, ActionCallback result) {
		new SendMessageTask(this, user, typeId, result).start();
	}

	public void loadMessages(ListItem user, int since, Listener result) {
		new FetchMessagesTask(this, user, since, result).start();
	}

	public void createGame(ListItem user, Game game, GameStateListener result) {
		new StartGameTask(this, user, game, result).start();
	}

	public void fetchRandomFriend(PlayerSelectListener result) {
		new FetchRandomFriendTask(this, result).start();
	}

	public void loadTopLikes(ListCallback result) {
		new TopLikesThread(this, result).start();
	}

	public void resolveUser(ResultListener result) {
		// A known user is handed back at once on the calling thread. Otherwise
		// FetchAccountInfoTask fetches it on a new thread.
		if (currentUser != null) {
			if (result != null) {
				result.onResult(currentUser);
			}
		} else {
			new FetchAccountInfoTask(this, result).start();
		}
	}

	public void uploadThumb(byte[] data, ResultCallback result) {
		new UploadThumbTask(this, data, result).start();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void logout(ActionCallback result) {
		// Like signInChecked, this is skipped without calling result while pendingRequests is
		// above zero.
		if (pendingRequests.get() <= 0) {
			new LogoutThread(this, result).start();
		}
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void loadGames(Game game, int index, GameSelectionListener result) {
		new FetchGameSessionsTask(this, game, result).start();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void parseNotifications(JSONArray notifications) {
		// A null array is ignored, and entries that are not objects are skipped. Each object's
		// short keys go into a UserAccount in constructor order, and claimNotification may start
		// one claim thread per item.
		if (notifications != null) {
			int len = notifications.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = notifications.optJSONObject(i);

				if (item != null) {
					UserAccount n = new UserAccount(
						item.optInt("i"),
						item.optInt("t"),
						item.optInt("oT"),
						item.optInt("oI"),
						item.optInt("a"),
						item.optInt("u2I"),
						item.optInt("o2I")
					);

					claimNotification(n);
				}
			}
		}
	}

	/**
	 * Builds one ListItem per entry, in server order: i is the id, n and minI go to the
	 * constructor, l is the level and nL the like count. iL and lM count as true only when exactly
	 * 1, so 0, 2 or a missing key give false. An entry that is not an object makes getJSONObject
	 * throw a JSONException, which the list threads pass to handleError.
	 */
	public ArrayList parseUsers(JSONArray items) throws JSONException {
		int len = items.length();

		// -1 when nobody is signed in. The first ListItem argument is true only for the entry
		// whose id equals the signed-in user's id.
		int me = currentUser != null ? currentUser.id : -1;

		ArrayList users = new ArrayList(len);

		for (int i = 0; i < len; i++) {
			JSONObject friend = items.getJSONObject(i);

			int userId = friend.optInt("i");

			ListItem user = new ListItem(
				(me == userId),
				userId,
				friend.optString("n"),
				friend.optString("minI")
			);

			user.level = friend.optInt("l");
			user.likeCount = friend.optInt("nL");
			user.liked = (friend.optInt("iL") == 1);
			user.likesMe = (friend.optInt("lM") == 1);

			users.add(user);
		}

		return users;
	}

	/**
	 * When found is true, builds a ListItem with the same keys as parseUsers, never marked as the
	 * player's own, and passes it to result. When found is false, shows dialog 2. If found is
	 * missing or not a boolean, getBoolean throws. The catch then sends any error object to
	 * handleServerError, retriable but with no retry. A txt that is not JSON throws to the caller
	 * before any of this.
	 */
	final void parseFoundResponse(String txt, PlayerSelectListener result) throws JSONException {
		JSONObject res = new JSONObject(txt);
		try {
			if (res.getBoolean("found")) {
				ListItem user = new ListItem(
					false,
					res.optInt("i"),
					res.optString("n"),
					res.optString("minI")
				);
				user.level = res.optInt("l");
				user.likeCount = res.optInt("nL");
				user.liked = (res.optInt("iL") == 1);
				user.likesMe = (res.optInt("lM") == 1);
				result.onSelect(user);
			} else {
				app.showUpdateDialog(2, false);
			}
		} catch (Exception e) {
			JSONObject error = res.optJSONObject("error");
			if (error != null) {
				handleServerError(error, false, true, null);
			}
		}
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void refreshStatus(String id) {
		new StatusThread(this, id).start();
	}

	/**
	 * On ok, builds a ListItem with no thumbnail and a fresh GameState from the reply's state,
	 * version and revision, then opens section 1 with it. The app's own gameState is set active
	 * and refreshed first, and the sync indicator stays on across these steps. A reply without ok
	 * goes to handleServerError. If that leaves the error, ObjectNotFound and UserIsMe both show
	 * dialog 2 and any other type shows nothing.
	 */
	final void applyUserState(String response) throws JSONException {
		JSONObject res = new JSONObject(response);
		if (res.optBoolean("ok")) {
			ListItem user = new ListItem(
				false,
				res.optInt("i"),
				res.optString("n"),
				""
			);

			user.friendCount = res.optInt("nF");
			user.likeCount = res.optInt("nL");
			user.liked = (res.optInt("iL") == 1);
			user.likesMe = (res.optInt("lM") == 1);

			app.setSyncEnabled(true);

			int version = res.optInt("version");
			int revision = res.optInt("revision");
			String state = res.optString("state");

			// load runs before the fields below are set, so those fixed values win over whatever
			// load left in them.
			GameState gameState = new GameState(false);
			gameState.load(state, version, revision);
			gameState.speed = 80.0d;
			gameState.animated = false;
			gameState.visible = false;
			gameState.muted = false;
			gameState.paused = false;
			gameState.loop = false;
			gameState.active = true;
			gameState.account = user;

			app.gameState.active = true;
			app.gameState.refresh();

			app.openSection(1, 0, gameState);

			app.setSyncEnabled(false);
		} else {
			JSONObject error = res.optJSONObject("error");
			if (error != null) {
				if (!handleServerError(error, false, true, null)) {
					if (error.optString("type").equals("ObjectNotFound")) {
						app.showUpdateDialog(2, false);
					} else if (error.optString("type").equals("UserIsMe")) {
						app.showUpdateDialog(2, false);
					}
				}
			}
		}
	}

	public void findUserByEmail(String email, PlayerSelectListener result) {
		new SearchFriendByEmailTask(this, email, result).start();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void setNickname(String nickname, ActionCallback result) {
		new ActionThread(this, nickname, result).start();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void postWithCallback(String action, final ResultCallback result) {
		new CallbackThread(this, action, result).start();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public void loadVisitors(ListItem user, int page, ListCallback result) {
		new VisitorsThread(this, user, page, result).start();
	}

	/**
	 * Uploads the pet's saved state and look to the signed-in account. retry lets a missing
	 * login prompt for one; result runs after the server has stored it.
	 */
	public void uploadState(String state, String product, boolean snapshot, boolean retry, ActionCallback result) {
		new UploadStateTask(this, state, product, snapshot, retry, result).start();
	}

	public void submitScores(ActionCallback result) {
		new SubmitScoresTask(this, result).start();
	}

	public void loadLikers(ListItem user, int page, ListCallback result) {
		new LikersThread(this, user, page, result).start();
	}

	//--//--//--//--//--//--//--//--//--//--//--//

	public String buildZazzleUrl(String id) {
		// Returns a link to an external design page whose icon parameter is the URL-encoded store
		// thumbnail for id. For example, id 42 encodes storeThumbUrl + "42.png". The one-argument
		// URLEncoder.encode uses the platform default charset.
		String url = "http://www.zazzle.com/api/create/at-YOUR_ASSOCIATE_ID?rf=YOUR_ASSOCIATE_ID&ax=DesignBlast&sr=YOUR_STORE_ID&cg=YOUR_CATEGORY_ID&ed=true&continueUrl=http%3A%2F%2Fstore.critter.example&rut=Go%20back%20to%20Critter%20Store&fwd=ProductPage&tc=&ic=&t_icon_iid=&icon=" + URLEncoder.encode(storeThumbUrl + id + ".png") + "&t_nickname_tip=Critter";

		return url;
	}

}
