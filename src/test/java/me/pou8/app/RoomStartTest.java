package me.pou8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import me.pou8.app.growth.GameState;
import me.pou8.app.room.RoomView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RoomStartTest {

	static App start(String state) {
		if (state != null) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("state", state).commit();
		}
		return Robolectric.buildActivity(App.class).setup().get();
	}

	@Test
	public void startsInTheRoomWithThePet() {
		App app = start(null);
		assertTrue(app.currentView instanceof RoomView);
		Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		app.currentView.draw(new Canvas(bitmap), 1f);
		assertEquals(0xFF9C6B3C, bitmap.getPixel(10, 600));  // floor
		assertEquals(0xFFB5762F, bitmap.getPixel(180, 400)); // pet
		assertEquals(0xFFF3E2B3, bitmap.getPixel(10, 10));   // wall, light on
	}

	@Test
	public void loadsTheSavedPetOrStartsANewOne() {
		GameState saved = new GameState(true);
		saved.health = 42;
		saved.lightOn = false;
		assertEquals(42, start(saved.serialize(false)).gameState.health);
		assertEquals(false, App.instance.gameState.lightOn);
		assertEquals(100, start("{broken").gameState.health);
	}
}
