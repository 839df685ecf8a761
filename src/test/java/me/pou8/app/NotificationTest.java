/*
 * Checks the background notice chosen from the pet's stats. Each case writes a serialized
 * GameState to the default shared preferences and runs NotificationTask once, synchronously, on
 * the service. It then reads the title of notification id 1 from the shadow manager. setUp shifts
 * the default time zone so the task's daytime condition holds, and notice resets the static
 * lastNotifiedTime and cancels earlier notices so that each call stands alone.
 */
package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.pou8.app.growth.GameState;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private NotificationsService service;
	private NotificationManager manager;

	@Before
	public void setUp() {
		// The task notifies only by day: a zone where it is now about noon
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Offset that makes local time about noon: at 20:00 UTC it is -8, giving "GMT-8"; %+d
		// always writes the sign, so 0 gives "GMT+0".
		int offset = 12 - hour;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
		service = Robolectric.setupService(NotificationsService.class);
		manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private String notice(int health, int energy, int hunger, int hygiene, boolean lightOn, boolean asleep) {
		GameState state = new GameState(true);
		state.health = health;
		state.energy = energy;
		state.hunger = hunger;
		state.hygiene = hygiene;
		state.lightOn = lightOn;
		state.asleep = asleep;
		state.lastUpdate = System.currentTimeMillis() / 1000d;
		PreferenceManager.getDefaultSharedPreferences(service).edit().putString("state", state.serialize(false)).commit();
		// Static, so it would otherwise carry over from the previous call within the same test.
		NotificationsService.lastNotifiedTime = 0;
		manager.cancelAll();
		new NotificationTask(service, service, manager).run();
		Notification notification = shadowOf(manager).getNotification(1);
		// Null when nothing was posted, which the all-full case and the disabled test expect.
		return notification == null ? null : notification.extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void postsTheCareNoticeThePetNeeds() {
		// One stat low per case; with nothing low but the light off, the awake notice is posted,
		// and with everything full and the light on, none is.
		assertEquals(service.getString(R.string.notif_pou_sick_2), notice(40, 100, 100, 100, true, false));
		assertEquals(service.getString(R.string.notif_pou_hungry_2), notice(100, 100, 20, 100, true, false));
		assertEquals(service.getString(R.string.notif_pou_dirty_2), notice(100, 100, 100, 0, true, false));
		assertEquals(service.getString(R.string.notif_pou_sleepy_2), notice(100, 20, 100, 100, true, false));
		assertEquals(service.getString(R.string.notif_pou_awake_2), notice(100, 100, 100, 100, false, false));
		assertEquals(null, notice(100, 100, 100, 100, true, false));
	}

	@Test
	public void stopsWhenNotificationsAreDisabled() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(service);
		sp.edit().putBoolean("disableNotifications", true).commit();
		assertEquals(null, notice(40, 100, 100, 100, true, false));
		// With disableNotifications set, the task posts nothing and the service stops itself.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
