/*
 * Timer task that loads the saved game state from shared preferences, advances it to the current
 * time, and posts at most one care reminder about the most pressing need. NotificationsService
 * schedules it and shares lastNotifiedTime, which this task stamps after posting so later runs
 * wait twelve hours. If the disableNotifications preference is set, the task stops the service
 * instead. The reminder opens App when tapped. It plays a bundled sound unless the app setting,
 * the ringer mode or airplane mode mutes it.
 */
package me.pou8.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.Calendar;
import java.util.TimerTask;

import me.pou8.app.growth.GameState;

class NotificationTask extends TimerTask {

	private final NotificationManager notificationManager;
	private final Context context;
	final NotificationsService service;

	NotificationTask(NotificationsService service, Context context, NotificationManager notificationManager) {
		super();
		this.service = service;
		this.context = context;
		this.notificationManager = notificationManager;
	}

	@Override
	public void run() {
		try {
			Calendar calendar = Calendar.getInstance();
			// Notify only between 7:00 and 22:00, and at most once every 12 hours
			boolean day = calendar.get(Calendar.HOUR_OF_DAY) >= 7 && calendar.get(Calendar.HOUR_OF_DAY) < 22;
			if (day && (System.currentTimeMillis() - NotificationsService.lastNotifiedTime > 43200000)) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
				// Turning reminders off stops the whole service, not just this run.
				if (sp.getBoolean("disableNotifications", false)) {
					service.stopSelf();
				} else {
					// The version 4 and revision 214 passed to load match what SaveSettingsTask
					// writes beside "state". A missing or failed load posts nothing.
					GameState gameState = new GameState(true);
					if (gameState.load(sp.getString("state", ""), 4, 214)) {
						// update takes seconds, so the millisecond clock is divided by 1000.
						gameState.update(System.currentTimeMillis() / 1000d);
						int icon = 0;
						int ticker = 0;
						int title = 0;
						int text = 0;
						// && binds tighter than ||, so this reads lightOn || (energy != 100 &&
						// asleep). With the light off and energy at 100, Pou counts as awake even
						// while asleep, and the else branch sends the "awake" notice.
						if (gameState.lightOn || gameState.energy != 100 && gameState.asleep) {
							// Only the first matching need is reported, in this order: sick,
							// hungry, then dirty or sleepy. For example, health 40 with hunger 10
							// gives only the sick notice.
							if (gameState.health < 50) {
								icon = R.drawable.health;
								ticker = R.string.notif_pou_sick_1;
								title = R.string.notif_pou_sick_2;
								text = R.string.notif_pou_sick_3;
							} else if (gameState.hunger < 30) {
								icon = R.drawable.food;
								ticker = R.string.notif_pou_hungry_1;
								title = R.string.notif_pou_hungry_2;
								text = R.string.notif_pou_hungry_3;
							} else if (!gameState.dirty && gameState.hygiene > 0) {
								if (gameState.lightOn && gameState.energy < 30) {
									icon = R.drawable.light_off;
									ticker = R.string.notif_pou_sleepy_1;
									title = R.string.notif_pou_sleepy_2;
									text = R.string.notif_pou_sleepy_3;
								}
							} else {
								icon = R.drawable.soap;
								ticker = R.string.notif_pou_dirty_1;
								title = R.string.notif_pou_dirty_2;
								text = R.string.notif_pou_dirty_3;
							}
						} else {
							icon = R.drawable.light_on;
							ticker = R.string.notif_pou_awake_1;
							title = R.string.notif_pou_awake_2;
							text = R.string.notif_pou_awake_3;
						}
						// An icon of 0 means no need was found. lastNotifiedTime then stays
						// unchanged, so the next hourly run checks again.
						if (icon != 0) {
							PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
																				new Intent(context, App.class), PendingIntent.FLAG_IMMUTABLE);
							AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
	    					boolean ringerMuted = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	    					boolean airplaneMode = Settings.Global.getInt(service.getContentResolver(), 
	    															Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
							// The sound belongs to the channel, so a muted notice goes to a silent one.
							NotificationChannel channel;
	    					if (!sp.getBoolean("muteSound", false) && !ringerMuted && !airplaneMode) {
								// Android fixes a channel's sound once the channel is created, so
								// the sounding and silent variants need separate ids.
								channel = new NotificationChannel("care", context.getString(R.string.notif_channel), NotificationManager.IMPORTANCE_DEFAULT);
								channel.setSound(Uri.parse("android.resource://" + App.packageName + "/raw/naaa32"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
							} else {
								channel = new NotificationChannel("care_silent", context.getString(R.string.notif_channel), NotificationManager.IMPORTANCE_DEFAULT);
								channel.setSound(null, null);
							}
							channel.enableLights(true);
							notificationManager.createNotificationChannel(channel);
							Notification notification = new Notification.Builder(context, channel.getId()).setSmallIcon(icon)
									.setTicker(context.getString(ticker)).setWhen(System.currentTimeMillis())
									.setContentTitle(context.getString(title)).setContentText(context.getString(text))
									.setContentIntent(pendingIntent).setOnlyAlertOnce(true).setAutoCancel(true).build();
							// All earlier notices from this app are removed and id 1 is reused, so
							// at most one reminder shows at a time.
							notificationManager.cancelAll();
							notificationManager.notify(1, notification);    
							NotificationsService.lastNotifiedTime = System.currentTimeMillis();
						}
					 }
				}
			}
		} catch (Exception exception) { }
	}
}
