/*
 * Runs the game's single activity. onCreate measures the screen, loads the settings and the saved
 * pet from the default shared preferences, hooks up each store's answer handler and shows the home
 * room. Worker threads reach the UI thread through command, which packs a command number, its
 * arguments and a callback into a Bundle for CommandHandler. A dialog opener first stores what the
 * dialog shows in fields and then posts its id; onCreateDialog builds the dialog from those
 * fields. Saving goes through requestSync, and every onPause saves.
 */
package me.pou8.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import com.a.a.TrackingState;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.jirbo.adcolony.S;

import me.pou8.app.audio.MusicPlayer;
import me.pou8.app.audio.SoundPlayer;
import me.pou8.app.billing.BillingCallback;
import me.pou8.app.billing.amazon.PurchaseHolder;
import me.pou8.app.billing.google.inapp.BillingService;
import me.pou8.app.billing.google.v1.BillingHelper;
import me.pou8.app.character.model.Product;
import me.pou8.app.coins.CoinStore;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.callback.BooleanCallback;
import me.pou8.app.engine.callback.ResultCallback;
import me.pou8.app.game.GameView;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;
import me.pou8.app.network.ApiClient;
import me.pou8.app.network.peer.Network;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.room.RoomView;
import me.pou8.app.util.callback.ActionCallback;

/**
 * The game's only Activity: it holds the settings, the pet and the current view, builds the
 * dialogs 2-10, and runs the calls of worker threads on the UI thread through CommandHandler.
 */
public class App extends Activity {

	/**
	 * Set in onCreate. The static helpers (blockFor, getStringById, getStringByResName, the
	 * purchase handlers) read it, so they need onCreate to have run first.
	 */
	public static App instance;
	public static String packageName;
	/** The screen's long side over its short side. */
	public static float aspectRatio = 16 / 9f;
	/** Screen pixels per unit of a 480 pixel wide screen (the short side). */
	public static float widthScale = 1;

	/**
	 * Replaced by a fresh GameState when the saved text fails to load.
	 */
	public GameState gameState;
	public AppView currentView;
	/** Until when (SystemClock.uptimeMillis()) the view takes no touches. */
	public long blockedUntil;
	public SoundPlayer soundPlayer;
	public Typeface typeface = Typeface.DEFAULT_BOLD;
	/** The player's pet as its marks on a game board show it. */
	public Bitmap playerAvatar;
	/**
	 * Created first in onCreate, because command, and so every post and dialog opener, needs it.
	 */
	private CommandHandler commandHandler;

	/** The client of the game's web API, with the session of the signed-in player. */
	public ApiClient session;
	/** The transport of games played together (port: the setting pvpPort), and whether its server is open. */
	public Network network;
	public boolean networkActive;
	public MusicPlayer musicPlayer = new MusicPlayer();
	/** The signed-in account's token, which signs the requests. */
	public String authToken = "";
	/** When the state was last uploaded (System.currentTimeMillis()). */
	public long lastUploadTime;
	/** On while a request of the session runs. */
	public volatile boolean syncing;
	/** The least time between two uploads of throttledSync, in milliseconds. */
	private static final long SYNC_INTERVAL = 60000;

	// Settings, saved by SaveSettingsTask under the keys read in loadSettings
	public boolean muteSound, muteMusic, disableMicrophone, disableNotifications, hideSoundFx, dailyBonusPending,
			bluetoothPreferred;
	public int gameColors, listPageSize, listGridSize;
	public String languageCode, countryCode, nickname;

	// What the dialogs show and whom they answer
	public StringCallback emailCallback, nicknameCallback, passwordCallback;
	public String passwordEmail;
	public int passwordDialogMode;
	public me.pou8.app.engine.callback.StringCallback dialogCallback;
	public boolean dialogCancellable;
	public BooleanCallback choiceCallback;
	public ActionCallback pendingCallback;
	public int dialogTitleRes, dialogMessageRes;
	/**
	 * Written by the openers just before they post the dialog's id, and read by onCreateDialog and
	 * inputDialog when the dialog is built.
	 */
	private String dialogTitle, dialogMessage, dialogText;
	/** Whether the overlay is shown over the lower part of the screen (showOverlay). */
	private boolean overlayShown;

	/** The product id of the pending real-money purchase ("" for none), and what runs once it is paid. */
	public static String itemSku = "";
	public static ActionCallback purchaseListener;
	/** The store's in-app billing service (v3), to which purchases are sent unless another store is set. */
	public BillingService billingService;
	/** Set while the player visits the Facebook or Twitter page of a coin offer. */
	public boolean facebookCoinsPending, twitterCoinsPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		packageName = getPackageName();
		commandHandler = new CommandHandler(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The short side sets the scale whatever the orientation. For example, 1080 by 1920 pixels
		// gives aspectRatio 1920 / 1080 ≈ 1.78 and widthScale 1080 / 480 = 2.25.
		float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		aspectRatio = Math.max(metrics.widthPixels, metrics.heightPixels) / shortSide;
		widthScale = shortSide / 480f;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		loadSettings(sp);
		soundPlayer = new SoundPlayer(this);
		// The client resumes the session text saved under "session". The peer transport listens on
		// the port saved as "pvpPort", or 41019.
		session = new ApiClient(this, sp.getString("session", ""));
		network = new Network(sp.getInt("pvpPort", 41019));
		// Needs loadSettings to have run, which fills nickname.
		session.name = nickname;
		gameState = new GameState(true);
		// load gets the saved text with its version and revision (defaults 4 and 214). When it
		// returns false, the partly loaded state is dropped for a fresh one.
		if (!gameState.load(sp.getString("state", ""), sp.getInt("version", 4), sp.getInt("revision", 214))) {
			gameState = new GameState(true);
		}
		// Upload marks saved before the app closed are restored, so a pending upload is still
		// made.
		gameState.uploadMyState = sp.getBoolean("uploadMyState", false);
		gameState.uploadMyThumb = sp.getBoolean("uploadMyThumb", false);
		lastUploadTime = sp.getLong("lastStateUploadTime", 0);
		// Images cached by another revision are wiped
		if (sp.getInt("revision", 0) != 214) {
			new CacheDirCleaner(this).start();
		}
		// Each store's answers reach the completion handler of that store
		billingService = new BillingService();
		PurchasingManager.registerObserver(new PurchaseHolder(new PurchaseHandler(this)));
		BillingHelper.handler = new ReceiptHandler(this);
		// A video that has played pays its coins
		S.setListener(zone -> {
			// Saving at once keeps the credit even if the app closes before the next pause.
			gameState.addCoins(CoinStore.getVideoLimit(), currentView);
			save();
		});
		// A 150 by 150 image drawn once, from the pet as it was loaded.
		playerAvatar = Assets.compose(150, 150, canvas -> Product.fromState(gameState).draw(canvas, 75, 82, 75));
		showRoomView(gameState.homeSection(), gameState);
		startService(new Intent(this, NotificationsService.class));
		// start does nothing when this application is already tracked, so a recreated activity
		// does not register its callbacks again.
		TrackingState.start(this);
	}

	/**
	 * Back from a coin offer's page: the offer's coins are credited, once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (facebookCoinsPending) {
			gameState.coinStore.facebookCoins.add(CoinStore.getFacebookLimit());
		}
		if (twitterCoinsPending) {
			gameState.coinStore.twitterCoins.add(CoinStore.getTwitterLimit());
		}
		// Both flags are cleared together after the credits, so each visited offer pays once.
		// refresh shows the new balance and save keeps it.
		if (facebookCoinsPending || twitterCoinsPending) {
			facebookCoinsPending = twitterCoinsPending = false;
			currentView.refresh();
			save();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause saves, so leaving the app stores the pet; save also uploads when the player
		// is signed in.
		save();
	}

	/**
	 * These keys and defaults must match what SaveSettingsTask writes. Short or odd keys such as
	 * "lPS", "disableMicro" and "bluetoothPrefered" must stay as spelled, or older saves read back
	 * their defaults.
	 */
	private void loadSettings(SharedPreferences sp) {
		muteSound = sp.getBoolean("muteSound", false);
		muteMusic = sp.getBoolean("muteMusic", false);
		disableMicrophone = sp.getBoolean("disableMicro", false);
		disableNotifications = sp.getBoolean("disableNotifications", false);
		gameColors = sp.getInt("gameColors", 0);
		listPageSize = sp.getInt("lPS", 0);
		listGridSize = sp.getInt("lGS", 0);
		hideSoundFx = sp.getBoolean("hSFLD", false);
		dailyBonusPending = sp.getBoolean("dA", false);
		languageCode = sp.getString("pL", "");
		countryCode = sp.getString("pLC", "");
		bluetoothPreferred = sp.getBoolean("bluetoothPrefered", false);
		nickname = sp.getString("nickname", "");
	}

	/**
	 * The view takes no touches for that many milliseconds, so that a purchase is not tapped twice.
	 */
	public static void blockFor(long millis) {
		// Uses uptimeMillis, the clock AppView compares against. For example, blockFor(500) at
		// uptime 5,000 ms makes AppView ignore touch downs until 5,500.
		instance.blockedUntil = SystemClock.uptimeMillis() + millis;
	}

	public static String getStringById(int id) {
		return instance.getString(id);
	}

	/**
	 * The text of the string resource of that name, or "" when there is none; names joined by "-"
	 * give their texts joined so, and a name that is text (not a resource's name) stays as it is.
	 */
	public static String getStringByResName(String name) {
		// Each dash-separated part is resolved on its own. For example, "yes-no" gives the two
		// resources' texts joined with a dash.
		if (name.contains("-")) {
			String[] parts = name.split("-");
			for (int i = 0; i < parts.length; i++) {
				parts[i] = getStringByResName(parts[i]);
			}
			return TextUtils.join("-", parts);
		}
		int id = instance.getResources().getIdentifier(name, "string", packageName);
		// getIdentifier gives 0 when no string resource has that name. A name made only of
		// lowercase letters, digits and underscores is then taken as a missing key and gives "".
		// Anything else, such as "Hello!", comes back as literal text.
		return id != 0 ? instance.getString(id) : name.matches("[a-z0-9_]*") ? "" : name;
	}

	// Worker threads reach the UI thread through these commands (see CommandHandler)
	private void command(int command, Bundle bundle, ActionCallback callback) {
		// The number travels under "a" and the callback under "callback", so callers must not use
		// those keys for their own data. The callback may be null.
		bundle.putInt("a", command);
		bundle.putSerializable("callback", callback);
		Message message = commandHandler.obtainMessage();
		message.setData(bundle);
		// The handler takes messages in the order they were sent, so commands posted by one thread
		// keep their order.
		commandHandler.sendMessage(message);
	}

	/**
	 * Runs the callback on the UI thread.
	 */
	public void post(ActionCallback callback) {
		// Command 0 only carries the callback, which CommandHandler runs.
		command(0, new Bundle(), callback);
	}

	private void openDialog(int id) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		// Command 6 with the id in the bundle. The dialog's contents must already sit in the
		// fields before this call.
		command(6, bundle, null);
	}

	public void sendTextMessage(String text) {
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		// Command 8 carries the text under "text".
		command(8, bundle, null);
	}

	/**
	 * Shows the pet's home in the room of that section (RoomView.setMode).
	 */
	public void showRoomView(int section, GameState state) {
		// A new RoomView on each call replaces the old view together with its open screen.
		// setContentView must run on the UI thread.
		RoomView room = new RoomView(this, state);
		room.setMode(section);
		currentView = room;
		setContentView(currentView);
	}

	public void openSectionShort(int section, GameState state) {
		openSection(section, 0, state);
	}

	/**
	 * Shows the section: outside, or else the home in the section's room. Called off the UI thread, it posts itself there.
	 */
	public void openSection(int section, int subsection, GameState state) {
		// Off the main looper, the call reposts itself as command 3 with no callback, so the view
		// is only swapped on the UI thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			openSection(section, subsection, state, null);
		} else if (section == state.outsideSection()) {
			currentView = new OutsideView(this, state);
			setContentView(currentView);
		} else {
			showRoomView(section, state);
		}
	}

	public void openSection(int section, int subsection, GameState state, ActionCallback callback) {
		Bundle bundle = new Bundle();
		bundle.putInt("section", section);
		bundle.putInt("subsection", subsection);
		// putSerializable requires GameState to be Serializable.
		bundle.putSerializable("state", state);
		command(3, bundle, callback);
	}

	public void openSectionForCallback(int section, GameState state, ActionCallback callback) {
		openSection(section, 0, state, callback);
	}

	public void changeSection(int section, int subsection, GameState state) {
		// Same as openSection, including the repost when called off the UI thread.
		openSection(section, subsection, state);
	}

	/**
	 * Shows the view that plays the game, with its intro.
	 */
	public void showGameView(Game game, GameState state) {
		// The game's info creates its view. start runs only once that view is the content view.
		GameView view = game.getInfo().createView(this, state, game);
		currentView = view;
		setContentView(view);
		view.start();
	}

	public void showHelpView(float x, float y, float width, float height) {
	}

	public void hideHelpView() {
	}

	public void requestLogin(String itemSku) {
	}

	/**
	 * Back closes the screen shown over the view first.
	 */
	@Override
	public void onBackPressed() {
		// Back goes first to the open screen, then pauses a running game. Only when neither
		// applies does the activity's default back, which finishes it, run.
		if (currentView != null && currentView.dialog != null) {
			currentView.dialog.onBack();
		} else if (currentView instanceof GameView) {
			((GameView) currentView).pause();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Offers the text to the apps that can send it.
	 */
	public void shareText(String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// createChooser shows the app picker on every share, with the subject as its title.
		startOutside(Intent.createChooser(intent, subject));
	}

	public void openUrl(String url) {
		startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * With no app that takes the intent, ActivityNotFoundException is caught and nothing happens,
	 * so sharing and links do not crash.
	 */
	private void startOutside(Intent intent) {
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException exception) {
		}
	}

	// Real money and video ads

	/**
	 * Sends a real-money purchase of the product to the store of the setting "store" ("v1" the
	 * billing service v1, "appstore" the app store, in-app billing v3 when unset); callback runs
	 * when the store's answer reports it paid.
	 */
	public void startPurchase(String storeId, String cashPrice, String title, BillingCallback callback) {
		// itemSku and purchaseListener are static so the stores' answer handlers, made in
		// onCreate, can find the pending purchase. A new purchase replaces any earlier pending
		// one.
		itemSku = storeId;
		purchaseListener = new PurchaseDoneListener(callback);
		// The setting is read on every purchase. Any value other than "v1" or "appstore",
		// including the default "v3", goes to billingService.
		String store = PreferenceManager.getDefaultSharedPreferences(this).getString("store", "v3");
		if (store.equals("v1")) {
			BillingHelper.requestPurchase(storeId);
		} else if (store.equals("appstore")) {
			PurchasingManager.initiatePurchaseRequest(storeId);
		} else {
			billingService.purchase(storeId, new PurchaseUpdateListener(this));
		}
	}

	public boolean canShowVideo() {
		return S.isReady();
	}

	public void showVideoAd() {
		// Posted to the UI thread, so it may be called from a worker thread.
		runOnUiThread(new AdColonyLauncher(this, this));
	}

	/**
	 * The overlay takes the lower part of the screen; the screen shown over the view is laid out
	 * again above it.
	 */
	public void showOverlay() {
		overlayShown = true;
		relayout();
	}

	public void hideOverlay() {
		overlayShown = false;
		relayout();
	}

	public boolean isOverlayShown() {
		return overlayShown;
	}

	private void relayout() {
		// Layout needs a size. Before the first surfaceChanged, width is 0, and AppView.setSize
		// lays the screen out later instead.
		if (currentView != null && currentView.dialog != null && currentView.width > 0) {
			currentView.dialog.layout();
		}
	}

	public void showAdBanner() {
	}

	public void removeAdBanner() {
	}

	// Dialogs. Each opener may run on a worker thread, so it stores what the dialog needs and
	// posts it.

	/**
	 * Asks for the password of the account just registered.
	 */
	public void requestLoginWith(StringCallback callback) {
		// Opens the password dialog in mode 2, with the current user's email, or an empty one when
		// nobody is signed in.
		showRecoveryDialog(2, callback, session.currentUser == null ? "" : session.currentUser.email, false, false);
	}

	public void promptEmail(StringCallback callback, String email) {
		emailCallback = callback;
		// dialogText is shared with dialogs 3 and 10; whichever opener posts last sets it.
		dialogText = email;
		openDialog(2);
	}

	public void showNicknameDialog(StringCallback callback, String nickname, boolean required, boolean retry) {
		promptText(callback, nickname);
	}

	public void promptText(StringCallback callback, String text) {
		nicknameCallback = callback;
		dialogText = text;
		openDialog(3);
	}

	public void showRecoveryDialog(int mode, StringCallback callback, String email, boolean sent, boolean retry) {
		passwordDialogMode = mode;
		passwordCallback = callback;
		passwordEmail = email;
		// Once a password has been sent, the message says so; otherwise it shows the email.
		dialogMessage = sent ? getString(R.string.password_sent) : email;
		openDialog(4);
	}

	public void showTitledMessage(String title, String message) {
		dialogTitle = title;
		dialogMessage = message;
		openDialog(5);
	}

	public void showMessage(String message) {
		// A null title gives dialog 5 with no title.
		showTitledMessage(null, message);
	}

	public void showDialogWithCallback(String title, String message, BooleanCallback callback) {
		choiceCallback = callback;
		dialogTitle = title;
		dialogMessage = message;
		openDialog(6);
	}

	/**
	 * Tells the player that the client must be updated (mode 1) or that what was asked for is
	 * gone (mode 2); pendingCallback runs when it is acknowledged.
	 */
	public void showUpdateDialog(int mode, boolean differentClient) {
		dialogTitle = null;
		// Any mode other than 1 shows the not-found text. The title is cleared because dialog 9
		// shares dialogTitle with the others.
		dialogMessage = getString(mode == 1 ? R.string.client_outdated : R.string.not_found);
		openDialog(9);
	}

	public void showInputDialog(String title, String message, boolean password, String text, boolean cancellable,
			me.pou8.app.engine.callback.StringCallback callback) {
		dialogTitle = title;
		dialogMessage = message;
		dialogText = text;
		// dialogCancellable and dialogCallback are stored for the listeners of dialog 10.
		dialogCancellable = cancellable;
		dialogCallback = callback;
		openDialog(10);
	}

	/**
	 * The choice of dialog 7: its title and message are shown when show is set.
	 */
	public void applyItemChoice(String title, String message, boolean show) {
		// With show false, nothing is shown.
		if (show) {
			showTitledMessage(title, message);
		}
	}

	public void applyBoostChoice(String title, String message, boolean show) {
		applyItemChoice(title, message, show);
	}

	// Saving and the online account

	/**
	 * Saves the settings and the pet, and uploads the state when the player is signed in.
	 */
	public void save() {
		// Always asks for an upload (online true) and marks the state, not the thumb, for upload.
		requestSync(true, false, true, false, null);
	}

	/**
	 * Like save, but uploads at most once a minute.
	 */
	public void throttledSync() {
		// For example, with the last upload at 100,000 ms and now at 130,000, the gap of 30,000 is
		// below 60,000, so online is false and SaveSettingsTask is told not to upload; at 160,000
		// it is true.
		requestSync(System.currentTimeMillis() - lastUploadTime >= SYNC_INTERVAL, false, true, false, null);
	}

	/**
	 * Saves through SaveSettingsTask. snapshot and state mark the pet's thumb and state for
	 * upload until an upload succeeds; online uploads them now when the player is signed in;
	 * retry lets a missing login prompt for one. callback runs after the upload.
	 */
	public void requestSync(boolean online, boolean snapshot, boolean state, boolean retry, ActionCallback callback) {
		// The marks are ORed in, so a request never clears one, and marks left by an earlier
		// upload still go with this one.
		gameState.uploadMyThumb |= snapshot;
		gameState.uploadMyState |= state;
		// Each call starts its own task, with the thumb mark as it stands after the OR.
		new SaveSettingsTask(this, online, gameState.uploadMyThumb, retry, callback).start();
	}

	/**
	 * Ends the session on the server, and then here.
	 */
	public void logout() {
		// LogoutCallback gets the server's answer and ends the session here.
		session.logout(new LogoutCallback(this));
	}

	public void setSyncEnabled(boolean enabled) {
		// syncing is volatile, so other threads see the change.
		syncing = enabled;
	}

	/** The signature of a request's text, keyed with the account's token. */
	public String sign(String text) {
		// Appending the token makes the same text sign differently for each account;
		// computeChecksum hashes the text alone.
		return Assets.hash(text + authToken);
	}

	/** The checksum saved and uploaded with the state. */
	public String computeChecksum(String text) {
		return Assets.hash(text);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// One non-cancellable builder for dialogs 5 to 9: the back key cannot dismiss them, so
		// each one ends through its buttons' listeners.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
		switch (id) {
			case 2:
				return inputDialog(getString(R.string.email), null, dialogText, 2);
			case 3:
				return inputDialog(getString(R.string.nickname), null, dialogText, 3);
			case 4:
				// The password field starts empty; the message above it carries the email or the
				// sent notice.
				return inputDialog(getString(R.string.password), dialogMessage, "", 4);
			case 10:
				return inputDialog(dialogTitle, dialogMessage, dialogText, 10);
			case 5:
			// 5 and 9 look the same and differ only in the OK button's listener.
			case 9:
				return builder.setTitle(dialogTitle).setMessage(dialogMessage).setPositiveButton(R.string.ok,
						id == 5 ? new CancelDialog5Listener(this) : new ResetDialog9Listener(this)).create();
			case 6:
				return builder.setTitle(dialogTitle).setMessage(dialogMessage)
						.setPositiveButton(R.string.yes, new ConfirmDialog6Listener(this))
						.setNegativeButton(R.string.no, new CancelDialog6Listener(this)).create();
			case 7:
			case 8:
				// 7 and 8 take their title and message from resource ids rather than text, and
				// offer yes, later and no.
				boolean item = id == 7;
				return builder.setTitle(dialogTitleRes).setMessage(dialogMessageRes)
						.setPositiveButton(R.string.yes, item ? new ConfirmDialog7Listener(this) : new ConfirmDialog8Listener(this))
						.setNeutralButton(R.string.later, item ? new SecondConfirmDialog7Listener(this) : new AltConfirmDialog8Listener(this))
						.setNegativeButton(R.string.no, item ? new CancelDialog7Listener(this) : new CancelDialog8Listener(this)).create();
		}
		// Ids with no case here get no dialog.
		return null;
	}

	/**
	 * Dialogs 2, 3, 4 and 10: a text field with OK and Cancel, answered by their listeners.
	 */
	private Dialog inputDialog(String title, String message, String text, int id) {
		// A fresh layout for each dialog. It must hold the views input, ok, cancel and recover.
		View layout = getLayoutInflater().inflate(R.layout.input_dialog, null);
		EditText input = (EditText) layout.findViewById(R.id.input);
		input.setText(text);
		Button ok = (Button) layout.findViewById(R.id.ok);
		Button cancel = (Button) layout.findViewById(R.id.cancel);
		switch (id) {
			case 2:
				ok.setOnClickListener(new InputConfirmListener(this, input));
				cancel.setOnClickListener(new CancelDialog2Listener(this));
				break;
			case 3:
				ok.setOnClickListener(new ValidatedConfirmListener(this, input));
				cancel.setOnClickListener(new CancelDialog3Listener(this));
				break;
			case 4:
				ok.setOnClickListener(new InputDialog4Listener(this, input));
				cancel.setOnClickListener(new CancelDialog4Listener(this));
				// Only dialog 4 shows the recover button; the other dialogs leave it as the layout
				// has it.
				Button recover = (Button) layout.findViewById(R.id.recover);
				recover.setVisibility(View.VISIBLE);
				recover.setOnClickListener(new ConfirmPurchaseListener(this));
				break;
			// Covers 10 and any other id that reaches here.
			default:
				ok.setOnClickListener(new NameInputListener(this, input));
				cancel.setOnClickListener(new CancelDialog10Listener(this));
		}
		// The layout's own buttons answer, so the builder adds none.
		return new AlertDialog.Builder(this).setCancelable(false).setTitle(title).setMessage(message)
				.setView(layout).create();
	}

	// The image cache under the external storage, written by BitmapCacheWriter

	public static void saveBitmap(Bitmap bitmap, String folder, String key) {
		// The writing runs on its own BitmapCacheWriter thread.
		new BitmapCacheWriter(bitmap, folder, key).start();
	}

	/**
	 * The cached image, or null when it is missing or its ".ch" file does not match it.
	 */
	public static Bitmap loadCachedBitmap(String folder, String key) {
		try {
			// folder is a subfolder of the app's cache under the external storage root. key is the
			// image's file name, and its checksum sits beside it with ".ch" added.
			File cacheFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/me.pou8.app/cache/" + folder);
			File file = new File(cacheFolder, key);
			File check = new File(cacheFolder, key + ".ch");
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			// decodeFile gives null for a missing or unreadable image, and a missing checksum file
			// is also a miss.
			if (bitmap == null || !check.exists()) {
				return null;
			}
			// The whole .ch file is read in one read, and only the bytes actually read are
			// compared.
			byte[] bytes = new byte[(int) check.length()];
			FileInputStream stream = new FileInputStream(check);
			int read = stream.read(bytes);
			stream.close();
			// The numbers are joined with no separators: a 1,200-byte file of 100 by 50 pixels
			// gives " chk_120010050", whose hash must equal the .ch text. Any change in file size
			// or dimensions makes a miss.
			String chk = " chk_" + file.length() + bitmap.getWidth() + bitmap.getHeight();
			return new String(bytes, 0, Math.max(read, 0)).equals(Assets.hash(chk)) ? bitmap : null;
		} catch (Exception exception) {
			// Any I/O or decode error counts as a miss.
			return null;
		}
	}

	// Photos: PNG files in the photos folder of the app's external files, named by their paths.
	// Saving and deleting run on a PhotoTask thread, which answers on the UI thread.

	/**
	 * The paths of the saved photos, by file name.
	 */
	public ArrayList<String> getPhotos() {
		ArrayList<String> photos = new ArrayList<String>();
		// getExternalFilesDir may return null when external storage is unavailable, and the list
		// is then empty.
		File folder = getExternalFilesDir("photos");
		String[] names = folder == null ? null : folder.list();
		if (names != null) {
			// Sorting the names gives a stable order, and only .png files count as photos.
			Arrays.sort(names);
			for (String name : names) {
				if (name.endsWith(".png")) {
					photos.add(new File(folder, name).getPath());
				}
			}
		}
		return photos;
	}

	public Bitmap loadPhoto(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Saves the bitmap as the photo of that file name; the callback gets its path, or null.
	 */
	public void saveImage(Bitmap bitmap, String fileName, ResultCallback callback) {
		// Saving passes the bitmap and a ResultCallback; deleteImage passes neither and a
		// BooleanCallback instead.
		new PhotoTask(this, new File(getExternalFilesDir("photos"), fileName), bitmap, callback, null).start();
	}

	public void deleteImage(String path, BooleanCallback callback) {
		new PhotoTask(this, new File(path), null, null, callback).start();
	}

	/**
	 * Offers the photo to the apps that can send an image, as a content Uri of PhotoProvider.
	 */
	public void shareImage(String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read this Uri for this share.
		intent.putExtra(Intent.EXTRA_STREAM, PhotoProvider.getUri(path));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startOutside(Intent.createChooser(intent, getString(R.string.share)));
	}

	public void deleteRecursively(File file) {
		// Depth first: children go before their folder, since File.delete fails on a non-empty
		// directory. listFiles is null for a plain file, which ends the recursion. Failed deletes
		// are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}
}
