/*
 * Draws the pet's rooms and handles their taps, with mode choosing the room. onDraw paints the
 * room's wall colour (or one night colour while state.lightOn is false), a floor over the bottom
 * 30 percent, the pet through product, and the prev and next buttons. It then draws the room's
 * extras: the potion shelf, read live from state.inventory.potions, or the light switch. onTouch
 * moves between rooms using room() as the index into MODES, drinks or buys potions, and flips
 * light and sleep together before saving. The shelf sprites are built once, in the constructor.
 */
package me.pou8.app.room;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.consumable.ItemFactory;
import me.pou8.app.growth.GameState;

/**
 * The pet's home, the view shown at start, in one of its rooms (the mode, as the sections that
 * open them number them): the home (1), the potion room (3), whose shelf holds each potion with
 * its amount, drunk or else bought with a tap, and the bedroom (5), whose light switch puts the
 * pet to sleep and wakes it. Each room has a wall, a floor and the pet, dimmed while the light is
 * off, and prev and next to step to the other rooms; the phone button opens the pet's info screen.
 */
public class RoomView extends AppView {

	/** The rooms in the order next steps through them, and the colours of their walls. */
	private static final int[] MODES = { 1, 3, 5 }, WALLS = { 0xFFF3E2B3, 0xFFCFE3C8, 0xFFC9D3EE };
	/**
	 * One Paint is reused for the floor on every frame.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The room shown. */
	public int mode = 1;
	private final Sprite prevButton, nextButton, lightSwitch;
	private final Bitmap lightOnBitmap, lightOffBitmap;
	/** The potion room's shelf: each potion's icon and amount, in the inventory's order. */
	private final Sprite[] potionIcons;
	private final TextLabel[] amountLabels;

	public RoomView(App app, GameState state) {
		super(app, state);
		hasBar = true;
		prevButton = new Sprite(Assets.load("icons/prev_naked.png"));
		nextButton = new Sprite(Assets.load("icons/next_naked.png"));
		lightOnBitmap = Assets.load("icons/light_on.png");
		lightOffBitmap = Assets.load("icons/light_off.png");
		lightSwitch = new Sprite(lightOnBitmap);
		// onDraw and onTouch loop over potionIcons.length, so the shelf has as many slots as the
		// inventory held when the view was built.
		int count = state.inventory.potions.size();
		potionIcons = new Sprite[count];
		amountLabels = new TextLabel[count];
		for (int i = 0; i < count; i++) {
			potionIcons[i] = new Sprite(((ItemFactory) state.inventory.potions.get(i)).createIcon(app));
			// The text stays empty until onDraw sets the amount.
			amountLabels[i] = new TextLabel("", 24, Color.WHITE, 4, Color.BLACK, app.typeface);
			amountLabels[i].setAlign(Paint.Align.CENTER);
		}
	}

	/**
	 * Maps mode to its index in MODES and falls back to 0, the home, for any mode not listed, so
	 * WALLS and the room stepping always get a valid index.
	 */
	private int room() {
		for (int i = 0; i < MODES.length; i++) {
			if (MODES[i] == mode) {
				return i;
			}
		}
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas, float fraction) {
		// Every room uses the same night colour while the light is off.
		canvas.drawColor(state.lightOn ? WALLS[room()] : 0xFF2B2B45);
		paint.setColor(state.lightOn ? 0xFF9C6B3C : 0xFF3C3048);
		canvas.drawRect(0, height * 0.7f, width, height, paint);
		// r is a fifth of the shorter side, and the pet's centre sits 0.8 r above the floor line.
		// For example, on a 480 by 800 screen r is 96 and the centre is at 560 - 76.8 = 483.2.
		float r = Math.min(width, height) * 0.2f;
		product.draw(canvas, halfWidth, height * 0.7f - r * 0.8f, r);
		prevButton.setPosition(10 * App.widthScale, height * 0.85f - prevButton.height / 2);
		prevButton.draw(canvas);
		// next is placed at prev's y, so prev must be positioned first.
		nextButton.setPosition(width - nextButton.width - 10 * App.widthScale, prevButton.y);
		nextButton.draw(canvas);
		if (mode == 3) {
			for (int i = 0; i < potionIcons.length; i++) {
				// The shelf holds four potions per row. Index 5 falls in column 1 of row 1, at x =
				// width * 1.5 / 4 and y = height * 0.34.
				float x = width * (i % 4 + 0.5f) / 4, y = height * (0.2f + 0.14f * (i / 4));
				potionIcons[i].setCenter(x, y);
				potionIcons[i].draw(canvas);
				// The amount is read again every frame, so drinking or buying shows on the next
				// draw.
				amountLabels[i].setText("x" + ((ItemFactory) state.inventory.potions.get(i)).getAmount());
				amountLabels[i].setPosition(x, y + potionIcons[i].height / 2 + 24 * App.widthScale);
				amountLabels[i].draw(canvas);
			}
		} else if (mode == 5) {
			// The switch picture follows state.lightOn, including changes made outside this view.
			lightSwitch.setBitmap(state.lightOn ? lightOnBitmap : lightOffBitmap);
			lightSwitch.setPosition(width - lightSwitch.width - 20 * App.widthScale, height * 0.3f);
			lightSwitch.draw(canvas);
		}
	}

	/**
	 * prev and next step to the other rooms; in the potion room a potion is drunk when one is
	 * held, else bought; in the bedroom the light switch puts the pet to sleep or wakes it.
	 */
	@Override
	protected boolean onTouch(float x, float y) {
		boolean prev = prevButton.contains(x, y, false);
		if (prev || nextButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			// Adding MODES.length - 1 is a step back modulo 3. From the home (index 0), prev gives
			// index 2, the bedroom, and next gives index 1, the potion room.
			setMode(MODES[(room() + (prev ? MODES.length - 1 : 1)) % MODES.length]);
			return true;
		}
		if (mode == 3) {
			for (int i = 0; i < potionIcons.length; i++) {
				if (potionIcons[i].contains(x, y, false)) {
					app.soundPlayer.play(Sfx.CLICK);
					ItemFactory potion = (ItemFactory) state.inventory.potions.get(i);
					// With an amount above zero the potion is drunk through inventory.use; at
					// zero, potion.buy is offered instead.
					if (potion.getAmount() > 0) {
						state.inventory.use(potion.id);
					} else {
						potion.buy(app, state, this);
					}
					return true;
				}
			}
		} else if (mode == 5 && lightSwitch.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			// Sleep is tied to the light: turning it off sets asleep, turning it on wakes the pet,
			// and the change is saved at once.
			state.lightOn = !state.lightOn;
			state.asleep = !state.lightOn;
			app.save();
			return true;
		}
		// Taps outside the buttons, the shelf and the switch are not consumed.
		return false;
	}

	/** Shows the room of that mode: 3 the potion room, 5 the bedroom, any other the home. */
	public void setMode(int mode) {
		// Unknown modes fall back to the home, which keeps room() matching a real entry.
		this.mode = mode == 3 || mode == 5 ? mode : 1;
	}
}
