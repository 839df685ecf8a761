/*
 * Builds a bottom panel for trying one store item. The constructor fixes the button text from the
 * item's state when the panel is built. onOpen calls the subclass's preview, which applies the
 * item and supplies the title, then lays out. A tap on the button either selects an owned item as
 * free or runs MenuItem.buy, whose callback selects it as paid; select then saves, goes back and
 * refreshes. The close icon calls onBack.
 */
package me.pou8.app.shop.purchase;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.growth.GameState;
import me.pou8.app.purchase.Callback;
import me.pou8.app.purchase.MenuItem;

/**
 * The picker of one item of a store, a panel at the foot of the view: the item is previewed on
 * the pet or the garden above it, with its title (unless showLabel is off) and Select when the
 * item is owned, else Buy with its price. Select, or the purchase, calls select, which the
 * subclass stores; the close button goes back, and the subclass's onClose puts the stored choice
 * back in place of the preview.
 */
public abstract class ItemSelector extends Dialog2 {

	/** Whether the previewed item's title shows. */
	public boolean showLabel = true;
	protected final MenuItem item;
	private TextLabel title;
	private final TextButton button;
	private final Sprite closeButton;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ItemSelector(App app, GameState state, AppView view, Dialog2 parent, MenuItem item, boolean blocking) {
		super(app, state, view, parent, blocking);
		this.item = item;
		closeButton = new Sprite(Assets.load("dialog/close.png"));
		// The label is fixed here. For example, an unowned item with coinPrice 150 reads Buy 150,
		// and an owned one reads Select.
		button = new TextButton(isOwned() ? app.getString(R.string.select) : app.getString(R.string.buy_button) + " "
				+ (item.coinPrice.get() > 0 ? "" + item.coinPrice.get() : item.priceLabel), 30, Color.YELLOW, app.typeface);
	}

	/**
	 * Shows the item without storing it; returns its title.
	 */
	protected abstract String preview(MenuItem item);

	/**
	 * The item is chosen; free when nothing was bought. The subclass stores it and then calls
	 * this, which saves when the item was bought or the pet changed and goes back to the list,
	 * whose rows are built again after a purchase.
	 */
	protected void select(MenuItem item, boolean free) {
		// A free pick saves only when state.modified says the pet changed; a purchase always
		// saves.
		if (!free || state.modified) {
			app.save();
		}
		view.goBack();
		// The list is rebuilt only after a purchase, so its rows show the new owned state.
		if (!free) {
			view.refresh();
		}
	}

	/** Whether the item is the pet's: bought, or free. */
	private boolean isOwned() {
		// This is the same test the constructor used for the button label, checked again at each
		// tap.
		return item.getCount() > 0 || item.coinPrice.get() == 0;
	}

	@Override
	public void onOpen() {
		// The title is created after preview, because preview returns its text. Until then title
		// is null, which is why layout and draw check it.
		title = new TextLabel(preview(item), 36, Color.WHITE, 6, Color.BLACK, app.typeface, 300 * scale);
		title.setAlign(Paint.Align.CENTER);
		layout();
	}

	/**
	 * The panel takes the foot of the view, so that the preview above it shows.
	 */
	@Override
	public void layout() {
		super.layout();
		// The panel keeps the parent's bottom and takes 180 units above it; for example, scale 1.5
		// gives a 270 pixel panel. centerY is recomputed to match.
		top = bottom - 180 * scale;
		centerY = (top + bottom) / 2;
		closeButton.setPosition(right - closeButton.width - padding / 2, top + padding / 2);
		button.setPosition(centerX - button.width / 2, bottom - padding - button.height);
		if (title != null) {
			title.setPosition(centerX, top + 70 * scale);
		}
	}

	/** The panel alone: the view above it is not dimmed. */
	@Override
	public void draw(Canvas canvas) {
		paint.setColor(0xF0305A8C);
		canvas.drawRoundRect(new RectF(left, top, right, bottom), padding, padding, paint);
		if (showLabel && title != null) {
			title.draw(canvas);
		}
		button.draw(canvas);
		closeButton.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		if (closeButton.contains(x, y, false)) {
			app.soundPlayer.play(Sfx.CLICK);
			onBack();
		} else if (button.contains(x, y)) {
			app.soundPlayer.play(Sfx.CLICK);
			if (isOwned()) {
				select(item, true);
			} else {
				// buy may finish later for real money, or not at all when coins are short (the
				// coin shop opens with this panel as parent). select runs only from the callback.
				item.buy(app, state, view, this, new Callback() {
					@Override
					public void onBought() {
						select(item, false);
					}
				});
			}
		} else {
			// Taps elsewhere are consumed only at or below the panel's top; taps above it return
			// false.
			return y >= top;
		}
		return true;
	}
}
