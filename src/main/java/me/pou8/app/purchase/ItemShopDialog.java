/*
 * Lets the player browse a list of shop items one at a time in a square dialog. It shows the
 * item's title, the price or owned state, and a buy icon, and moves through the list with
 * prev/next arrows or a fling. setItem() recomputes the per-item state (owned, locked, adult text)
 * that layout(), draw() and onTouch() all read. Subclasses hear about the new item through
 * onItemChanged() only while it can be bought. A buy touch goes to ShopItem.tryAcquire for an item
 * below its level requirement and to tryBuy otherwise, with callbacks that refresh or close the
 * dialog.
 */
package me.pou8.app.purchase;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextBlock;
import me.pou8.app.engine.widget.TextButton;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.game.potions.RoomOpenDialog;
import me.pou8.app.potion.PotionAdult;
import me.pou8.app.growth.GameState;
import me.pou8.app.room.RoomView;

public abstract class ItemShopDialog extends Dialog2 {
    /**
     * Built only once the dialog has been laid out and shown only while showAdult is set, so
     * draw() checks it for null.
     */
    private TextBlock adultText;
    private TextButton adultButton;
    protected Sprite backIcon;
    protected Sprite buyIcon;
    protected Sprite closeIcon;
    /**
     * Cached by setItem() from findNext()/findPrevious(); these flags gate both drawing and
     * touching of the arrows.
     */
    private boolean hasNext;
    private boolean hasPrev;
    protected ShopItem item;
    /**
     * Raw list of ShopItem, possibly null, in which case neither arrow is shown; the current
     * position is found with indexOf on each step.
     */
    protected ArrayList items;
    private TextBlock lockedText;
    protected Sprite nextIcon;
    protected Sprite prevIcon;
    private TextLabel priceView;
    /**
     * Set when the item is not locked and needsAdult() is true; the adult text and button then
     * replace the purchase offer.
     */
    protected boolean showAdult;
    /**
     * Set when the item is not owned and ShopItem.isAvailable() holds, that is, the player's level
     * is still below the item's required level.
     */
    private boolean locked;
    protected TextLabel titleView;

    protected abstract String getTitle();

    protected abstract void onItemChanged();

    public ItemShopDialog(App app, GameState me, AppView view, Dialog2 parent, ArrayList items, ShopItem item, boolean purchase) {
        super(app, me, view, parent, true);
        this.preview = true;
        this.items = items;
        this.titleView = new TextLabel("", 35.0f, Color.WHITE, 6.0f, Color.BLACK, app.typeface, 300.0f * this.scale);
        this.titleView.setAlign(Paint.Align.CENTER);
        if (parent != null) {
            this.backIcon = new Sprite(Assets.load("dialog/back.png"));
        }
        this.closeIcon = new Sprite(Assets.load("dialog/close.png"));
        this.prevIcon = new Sprite(Assets.load("icons/prev.png"));
        this.nextIcon = new Sprite(Assets.load("icons/next.png"));
        this.buyIcon = new Sprite(null);
        this.priceView = new TextLabel("", 30.0f, Color.YELLOW, 5.0f, Color.BLACK, app.typeface);
        this.priceView.setAlign(Paint.Align.RIGHT);
        // This runs before the first layout(), so the locked and adult texts are not built here;
        // layout() builds them and also places the title properly.
        setItem(item);
    }

    private void setItem(ShopItem item) {
        this.item = item;
        // Recomputed for every item because both flags depend on the item's index in items.
        this.hasNext = findNext() != null;
        this.hasPrev = findPrevious() != null;
        boolean owned = item.isOwned();
        this.locked = !owned && item.isAvailable(this.state);
        int price = item.getPrice();
        if (owned) {
            // Owned wins over every other state, so an owned item never shows a price or the
            // locked text.
            this.buyIcon.setBitmap(Assets.load("dialog/ok.png"));
            this.priceView.setText(App.getStringById(R.string.owned));
            this.priceView.setColor(Color.WHITE);
        } else if (this.locked) {
            this.buyIcon.setBitmap(Assets.load("dialog/buy_locked.png"));
            int level = item.getLimit();
            // If the required level is above GameState.maxLevel, the special string is shown;
            // otherwise the level string and number are shown, e.g. limit 8 gives the level text
            // followed by 8.
            this.priceView.setText(level > GameState.maxLevel.get() ? App.getStringById(R.string.special) : App.getStringById(R.string.level) + " " + level);
            this.priceView.setColor(-33024);
        } else if (price >= 0) {
            // A price of zero also lands here and shows "0" with the coin icon.
            this.buyIcon.setBitmap(Assets.load("dialog/buy_coin.png"));
            this.priceView.setText("" + price);
            this.priceView.setColor(-852902);
        } else {
            // A negative coin price marks a real-money item, so the game's cash price is shown
            // instead.
            this.buyIcon.setBitmap(Assets.load("dialog/buy_cash.png"));
            this.priceView.setText("" + item.game.getCashPrice());
            this.priceView.setColor(-7340137);
        }
        // The text is built here only if layout() has already run, because it needs the arrow
        // positions; its text does not depend on the item, so an existing one is reused.
        if (this.locked && this.laidOut && this.lockedText == null) {
            layoutLocked();
        }
        // Locked takes priority, so an item is never locked and showing the adult text at the same
        // time.
        this.showAdult = !this.locked && needsAdult();
        if (this.showAdult) {
            // The button is created once and reused for every item that needs it.
            if (this.adultButton == null) {
                this.adultButton = new TextButton(App.getStringById(R.string.potion_adult), 25, -3326005, this.app.typeface);
            }
            if (this.laidOut && this.adultText == null) {
                layoutAdult();
            }
        }
        this.titleView.setText(getTitle());
        // The title's height depends on locked and showAdult, so it is placed again after each
        // item change.
        layoutTitle();
        // Set exactly when isPurchasable() is false.
        this.blocking = this.locked || this.showAdult;
    }

    private boolean isPurchasable() {
        return !this.locked && !this.showAdult;
    }

    private void layoutTitle() {
        float yOffset;
        // Only a purchasable item lets the subclass shift the title through getPriceOffset().
        if (this.locked || this.showAdult) {
            yOffset = 0.0f;
        } else {
            yOffset = (float) getPriceOffset();
        }
        // Example: with getPriceOffset() returning 0 and scale 1, the title sits 15 px above the
        // bottom edge of the close icon.
        this.titleView.setPosition(this.centerX, (this.closeIcon.y + this.closeIcon.height) + ((yOffset + -15.0f) * this.scale));
    }

    private void layoutLocked() {
        // Width is the gap between the arrows minus padding on both sides; e.g. prev at x 60 with
        // width 80, next at x 960 and paddingX 20 gives 960-60-80-40 = 780.
        this.lockedText = new TextBlock(this.app.getString(R.string.locked_text).replace("#", "" + MenuItem.getUnlockPrice()), ((this.nextIcon.x - this.prevIcon.x) - this.prevIcon.width) - (this.paddingX * 2.0f), Layout.Alignment.ALIGN_CENTER, 30, Color.YELLOW, 5.0f, Color.BLACK, this.app.typeface);
        this.lockedText.setPosition(this.prevIcon.x + this.prevIcon.width + this.paddingX, this.centerY - (this.lockedText.getHeight() / 2.0f));
    }

    private void layoutAdult() {
        this.adultText = new TextBlock(this.app.getString(R.string.adult_needs) + " " + this.app.getResources().getString(R.string.adult_use), ((this.nextIcon.x - this.prevIcon.x) - this.prevIcon.width) - (this.paddingX * 2.0f), Layout.Alignment.ALIGN_CENTER, 30, Color.YELLOW, 5.0f, Color.BLACK, this.app.typeface);
        // Raised 25 scaled px above the vertical centre to leave room for the button, which is
        // placed 20 scaled px below the text.
        this.adultText.setPosition(this.prevIcon.x + this.prevIcon.width + this.paddingX, (this.centerY - (this.adultText.getHeight() / 2.0f)) - (25.0f * this.scale));
        this.adultButton.setPosition(this.centerX - (this.adultButton.width / 2.0f), this.adultText.y + this.adultText.getHeight() + (20.0f * this.scale));
    }

    @Override
    public void layout() {
        boolean isPortrait;
        float halfSize;
        // The dialog is a square whose side is the shorter view dimension minus the margin on both
        // sides.
        if (this.view.width < this.view.height) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
        this.centerX = ((float) this.view.width) / 2.0f;
        this.centerY = ((float) this.view.height) / 2.0f;
        if (isPortrait) {
            halfSize = (float) this.view.width;
        } else {
            halfSize = (float) this.view.height;
        }
        // Example: a 1080x1920 portrait view with margin 40 gives halfSize (1080-80)/2 = 500, so
        // left 40, right 1040, top 460, bottom 1460.
        halfSize = (halfSize - this.margin * 2.0f) / 2.0f;
        this.left = this.centerX - halfSize;
        this.right = this.centerX + halfSize;
        this.top = this.centerY - halfSize;
        this.bottom = this.centerY + halfSize;
        if (this.backIcon != null) {
            this.backIcon.setPosition(this.left + this.paddingX, this.top + this.paddingY);
        }
        this.closeIcon.setPosition((this.right - this.paddingX) - this.closeIcon.width, this.top + this.paddingY);
        layoutTitle();
        this.prevIcon.setPosition(this.left + this.paddingY, this.centerY - (this.prevIcon.height / 2.0f));
        this.nextIcon.setPosition((this.right - this.paddingY) - this.nextIcon.width, this.centerY - (this.nextIcon.height / 2.0f));
        // The buy icon sits in the bottom-right corner; the right-aligned price ends 10 scaled px
        // to its left.
        this.buyIcon.setPosition((this.right - this.paddingY) - this.buyIcon.width, (this.bottom - this.paddingY) - this.buyIcon.height);
        this.priceView.setPosition(this.buyIcon.x - (10.0f * this.scale), this.buyIcon.y + (40.0f * this.scale));
        // Rebuilt on every layout so the text width follows the new arrow positions.
        if (this.locked) {
            layoutLocked();
        } else if (this.showAdult) {
            layoutAdult();
        }
        // From here on, setItem() builds the locked or adult texts at once for new items.
        this.laidOut = true;
    }

    /**
     * Shows the item the dialog opens on, as a flip would.
     */
    @Override
    public void onOpen() {
        super.onOpen();
        if (isPurchasable()) {
            onItemChanged();
        }
    }

    @Override
    public void update(double elapsed) {
    }

    @Override
    public void onFling(float x, float y, float x2, float y2) {
        // A swipe to the right (x2 greater than x) goes back; any other swipe, including a
        // vertical one, goes forward.
        if (x2 > x) {
            if (this.hasPrev) {
                selectPrevious();
            }
        } else if (this.hasNext) {
            selectNext();
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        this.titleView.draw(c);
        // Only one of the two overlays is drawn, and locked wins, matching setItem().
        if (this.locked && this.lockedText != null) {
            this.lockedText.draw(c);
        } else if (this.showAdult && this.adultText != null) {
            this.adultText.draw(c);
            this.adultButton.draw(c);
        }
        if (this.hasPrev) {
            this.prevIcon.draw(c);
        }
        if (this.hasNext) {
            this.nextIcon.draw(c);
        }
        this.buyIcon.draw(c);
        this.priceView.draw(c);
        if (this.backIcon != null) {
            this.backIcon.draw(c);
        }
        this.closeIcon.draw(c);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // Checks run in a fixed order, so only the first matching hit area acts, and the arrows
        // respond only while they are shown.
        boolean handled = false;
        if (this.closeIcon.contains(x, y, false)) {
            this.app.soundPlayer.play(Sfx.CLICK);
            this.view.closeDialog();
            handled = true;
        } else if (this.backIcon != null && this.backIcon.contains(x, y, false)) {
            this.app.soundPlayer.play(Sfx.CLICK);
            this.view.showDialog(this.parent);
            handled = true;
        } else if (this.hasNext && this.nextIcon.contains(x, y, false)) {
            selectNext();
            handled = true;
        } else if (this.hasPrev && this.prevIcon.contains(x, y, false)) {
            selectPrevious();
            handled = true;
        } else if (this.buyIcon != null && this.buyIcon.contains(x, y, false)) {
            // The buy icon still reacts when the item is locked or showing the adult text; the
            // branch below decides what happens.
            App.blockFor(750L);
            this.app.soundPlayer.play(Sfx.CLICK);
            // A locked item pays the unlock price; RefreshCallback then re-runs setItem() so the
            // dialog shows the item's new state.
            if (this.locked) {
                this.item.tryAcquire(this.app, this.state, this.view, this, new RefreshCallback(this));
            } else {
                // An owned item just closes the dialog through finishPurchase(true), which skips
                // onItemBought; otherwise tryBuy runs and OwnedStateCallback later calls
                // finishPurchase(false).
                boolean owned = this.item.isOwned();
                if (owned) {
                    finishPurchase(owned);
                } else {
                    this.item.tryBuy(this.app, this.state, this.view, this, new OwnedStateCallback(this, owned));
                }
            }
            handled = true;
        } else if (this.showAdult && this.adultButton.contains(x, y)) {
            this.app.soundPlayer.play(Sfx.CLICK);
            // Inside a RoomView the potion is used on the spot; elsewhere the app opens section 3
            // and RoomRedirectCallback does the same work there.
            if (this.view instanceof RoomView) {
                ((RoomView) this.view).setMode(3);
                // Inventory slot 7 is cast to PotionAdult, so that slot must hold one.
                PotionAdult potion = (PotionAdult) this.state.inventory.get(7);
                // With no potion left, a RoomOpenDialog opens with this dialog as its parent
                // instead of using one.
                if (potion.getAmount() > 0) {
                    this.state.inventory.use(7);
                    ((RoomView) this.view).refresh();
                    this.view.closeDialog();
                } else {
                    this.view.showDialog(new RoomOpenDialog(this.app, this.state, this.view, this));
                }
            } else {
                this.app.openSectionForCallback(3, this.state, new RoomRedirectCallback(this));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDrag(float x, float y) {
    }

    protected void finishPurchase(boolean owned) {
        // The dialog closes first; then, for an item that was not already owned, onItemBought
        // receives the item's required level.
        this.view.closeDialog();
        if (!owned) {
            this.state.onItemBought(this.item.getLimit(), this.view);
        }
    }

    protected void refresh() {
        // Re-reads the current item so that owned, locked and price reflect what an unlock or
        // purchase just changed.
        setItem(this.item);
        if (isPurchasable()) {
            onItemChanged();
        }
    }

    /**
     * Gives subclasses a last onItemChanged() unless the dialog ended locked or showing the adult
     * text, then onEquip() to put back what the pet wears.
     */
    @Override
    public void onClose() {
        if (isPurchasable()) {
            onItemChanged();
        }
        onEquip();
        super.onClose();
    }

    /** The dialog closes: subclasses put the stored choice back on the pet. */
    public void onEquip() {
    }

    /**
     * Plays the click and notifies subclasses only when a next item exists, so touching past the
     * end does nothing.
     */
    private void selectNext() {
        ShopItem next = findNext();
        if (next != null) {
            this.app.soundPlayer.play(Sfx.CLICK);
            setItem(next);
            if (isPurchasable()) {
                onItemChanged();
            }
        }
    }

    private void selectPrevious() {
        ShopItem prev = findPrevious();
        if (prev != null) {
            this.app.soundPlayer.play(Sfx.CLICK);
            setItem(prev);
            if (isPurchasable()) {
                onItemChanged();
            }
        }
    }

    private ShopItem findNext() {
        if (this.items != null) {
            // If the item is not in the list, indexOf gives -1 and findNext returns the first
            // item; with duplicates, the first equal entry counts.
            int index = this.items.indexOf(this.item);
            // Example: in a list of 3, index 2 has no next item, while index 1 returns
            // items.get(2).
            if (index < this.items.size() - 1) {
                return (ShopItem) this.items.get(index + 1);
            }
        }
        return null;
    }

    private ShopItem findPrevious() {
        if (this.items != null) {
            int index = this.items.indexOf(this.item);
            // An index of 0 or -1 (item not found) yields no previous item.
            if (index > 0) {
                return (ShopItem) this.items.get(index - 1);
            }
        }
        return null;
    }

    /**
     * Default is false; subclasses return true to show the adult-potion text instead of the
     * purchase offer.
     */
    protected boolean needsAdult() {
        return false;
    }

    /**
     * Extra vertical title offset, in unscaled units, used only while the item is purchasable; the
     * default is 0.
     */
    protected int getPriceOffset() {
        return 0;
    }
}
