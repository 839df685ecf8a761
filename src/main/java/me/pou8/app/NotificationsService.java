/*
 * Background service that runs NotificationTask on a Timer. The first run comes five seconds after
 * each start, then one run follows every hour. A start through either onStart or onStartCommand
 * reschedules from scratch and clears lastNotifiedTime. lastNotifiedTime is static so the task can
 * read and stamp it across runs.
 */
package me.pou8.app;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

public class NotificationsService extends Service {

	private static final String TAG = NotificationsService.class.getSimpleName();
	static long lastNotifiedTime;
	private Timer timer;

	private void scheduleNotifications() {
		// Zero makes the twelve-hour gap in NotificationTask pass at once, so the first run after
		// a start may notify straight away.
		lastNotifiedTime = 0;
		Context context = getApplicationContext();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		// Cancelling the old timer keeps repeated starts from stacking several hourly tasks.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		try {
			timer.scheduleAtFixedRate(new NotificationTask(this, context, notificationManager), 5000, 3600000);
		} catch (Exception exception) { }
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart");
		scheduleNotifications();
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");
		scheduleNotifications();
		// START_STICKY asks the system to recreate the service after it is killed, which schedules
		// the timer again.
		return Service.START_STICKY;
	}
}
