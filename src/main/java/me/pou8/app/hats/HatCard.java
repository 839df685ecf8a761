/*
 * Shows one hat as a list row with its preview icon, name and a status line: owned, level needed,
 * coin price or cash price. The row opens a HatBuyAction when tapped. ItemLoaderThread calls
 * loadHat off the drawing path, and draw shows nothing until that finishes.
 */
package me.pou8.app.hats;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.engine.ui.ListItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.MenuScreen;
import me.pou8.app.growth.GameState;
import me.pou8.app.audio.Sfx;

public class HatCard extends ListItem {
    /**
     * Volatile because loadHat sets it on the loader thread while draw reads it on the drawing
     * thread.
     */
    private volatile boolean ready;
    private HatItemView hat;
    private HatSession session;
    private Sprite hatImage;
    private TextLabel nameLabel;
    private Sprite statusIcon;
    private TextLabel statusLabel;

    public HatCard(Scene scene, HatItemView hatItemView, HatSession hatSession) {
        super(scene, 440.0f, 110.0f);
        this.hat = hatItemView;
        this.session = hatSession;
        this.hatImage = new Sprite(null);
        this.nameLabel = new TextLabel("", 30.0f, Color.WHITE, 6.0f, Color.BLACK, scene.app.typeface, 250.0f * this.scale);
        this.statusIcon = new Sprite(null);
        this.statusLabel = new TextLabel("", 25.0f, Color.WHITE, 4.0f, Color.BLACK, this.app.typeface);
    }

    @Override
    public void update(double d) { }

    @Override
    public void onClick(float x, float y) {
        this.app.soundPlayer.play(Sfx.CLICK);
        this.view.showDialog(new HatBuyAction(this.app, this.state, this.view, this.dialog, this.hat, this.session));
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips drawing until loadHat has set every bitmap and text, so no half-built row appears.
        if (this.ready) {
            this.hatImage.draw(canvas);
            this.nameLabel.draw(canvas);
            this.statusIcon.draw(canvas);
            this.statusLabel.draw(canvas);
        }
    }

    public void loadHat() {
        Hat hat2 = this.hat.getHat();
        this.hatImage.setBitmap(hat2.getIcon(true));
        this.hatImage.setPosition((15.0f * this.scale), (this.height / 2.0f) - (this.hatImage.height / 2.0f));
        this.nameLabel.setText(hat2.getName());
        this.nameLabel.setPosition(this.hatImage.x + this.hatImage.width + (10.0f * this.scale), (this.height / 2.0f) - (10.0f * this.scale));
        // refresh runs after the name label is placed because it lays the status line out from
        // nameLabel's position.
        refresh();
        this.ready = true;
    }

    /**
     * Branches are checked in order. An owned hat shows the owned icon even if it also meets the
     * other conditions. A negative price falls through to the cash price.
     */
    public void refresh() {
        int price = this.hat.getPrice();
        if (this.hat.isOwned()) {
            this.statusIcon.setBitmap(MenuScreen.ownedIcon());
            this.statusLabel.setText(App.getStringById(R.string.owned));
        } else if (this.hat.isAvailable(this.state)) {
            this.statusIcon.setBitmap(MenuScreen.getLevelIcon());
            int limit = this.hat.getLimit();
            // A limit above GameState.maxLevel shows the special text instead of a level number.
            this.statusLabel.setText(limit > GameState.maxLevel.get() ? App.getStringById(R.string.special) : App.getStringById(R.string.level) + " " + limit);
        } else if (price >= 0) {
            this.statusIcon.setBitmap(MenuScreen.getCoinIcon());
            this.statusLabel.setText(price + "");
        } else {
            this.statusIcon.setBitmap(MenuScreen.getPriceIcon());
            this.statusLabel.setText(this.hat.game.getCashPrice());
        }
        this.statusIcon.setPosition(this.nameLabel.x, this.nameLabel.y + (20.0f * this.scale));
        this.statusLabel.setPosition(this.statusIcon.x + this.statusIcon.width + (5.0f * this.scale), (this.statusIcon.y + this.statusIcon.height) - (2.0f * this.scale));
    }
}
