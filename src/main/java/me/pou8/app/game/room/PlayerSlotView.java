/*
 * Draws one player card in a room: an avatar and name, optionally wins, coins and a crown, or an
 * empty-slot picture when no player is set. The constructor builds the stat labels once for the
 * given player, and setPlayer swaps the avatar and name. Because setPlayer clears every show flag,
 * stats appear only when the constructor sets them after its own setPlayer call. When the host
 * clicks a filled slot holding a non-local player, a confirmation is shown, and a yes is passed on
 * to the room to kick that player.
 */
package me.pou8.app.game.room;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.multiplayer.BaseGameObject;
import me.pou8.app.network.peer.GameEvent;

public class PlayerSlotView extends Dialog3 {
    private Sprite avatarSprite;
    private TextLabel nameText;
    private TextLabel winsText;
    private boolean showWins;
    private TextLabel coinText;
    private Sprite coinIcon;
    private boolean showCoins;
    private Sprite crownIcon;
    private boolean showCrown;
    public GameEvent player;

    public PlayerSlotView(Scene scene, BaseGameObject p, boolean showWins, boolean showCoins, boolean showCrown) {
        super(scene, 143, 190);
        avatarSprite = new Sprite(null);
        avatarSprite.centerAnchor();
        nameText = new TextLabel("", 30, 0xFFFFFFFF, 6, 0xFF000000,
                scene.app.typeface, width);
        // The name is centred at 130 scaled units, below the avatar, which is centred at 60 and
        // capped at 90 tall in setPlayer.
        nameText.setPosition(width / 2.0F, 130 * scale);
        nameText.setAlign(Paint.Align.CENTER);
        setPlayer(p);
        // Stats
        if (p != null) {
            this.showWins = showWins;
            if (showWins) {
                winsText = new TextLabel(App.getStringById(R.string.game_wins) + ": " + String.valueOf(p.wins.get()),
                        26, 0xFF000000, 0, 0xFFFFFFFF, scene.app.typeface, width);
                winsText.setPosition(width / 2.0F, nameText.y + 30 * scale);
                winsText.setAlign(Paint.Align.CENTER);
            }
            this.showCoins = showCoins;
            if (showCoins) {
                coinIcon = new Sprite(Assets.load("coin/coin_tiny.png"));
                coinText = new TextLabel(String.valueOf(p.coins.get()),
                        26, 0xFF000000, 0,
                        0xFFFFFFFF, scene.app.typeface, width - 22 * scale);
                // Placed 25*scale below the wins line, or where the wins line would be without it.
                coinText.setPosition(width / 2.0F, showWins ? winsText.y + 25 * scale : nameText.y + 30 * scale);
                coinText.setAlign(Paint.Align.CENTER);
                // The icon goes left of the centred text by half the text width plus 5 scaled
                // units, and half the text height above the label's y. The text then shifts right
                // by half the icon width so the pair sits centred together. For example, with text
                // 40 wide, a card 143 wide and scale 1, the icon x is 71.5 - 20 - 5 = 46.5.
                Rect bounds = coinText.getBounds();
                coinIcon.setPosition(width / 2.0F - (bounds.right - bounds.left) / 2 - 5 * scale,
                        coinText.y - (bounds.bottom - bounds.top) / 2);
                coinText.x = width / 2.0F + coinIcon.width / 2.0F;
            }
            this.showCrown = showCrown;
            if (showCrown) {
                crownIcon = new Sprite(Assets.load("icons/multiplayer/crown.png"));
                crownIcon.setPosition(width / 2.0F, crownIcon.halfHeight);
            }
        }
    }
    @Override
    public void onClick(float x, float y) {
        // Empty slots ignore clicks. The enclosing dialog is cast to Room, and only its host may
        // remove a player, and never a local one.
        if (player != null) {
            Room room = (Room) dialog;
            if (room.isHost() && !player.local) {
                app.soundPlayer.play(Sfx.CONFIRM);
                app.showDialogWithCallback(null, app.getString(R.string.remove_player_confirm),
                        new RemovePlayerCallback(this, room));
            }
        }
    }
    @Override
    public void update(double timePassed) {}
    @Override
    public void draw(Canvas canvas) {
        // The avatar is drawn even for an empty slot so the placeholder picture shows; the text
        // and icons need a player.
        avatarSprite.draw(canvas);
        if (player != null) {
            nameText.draw(canvas);
            if (showWins) {
                winsText.draw(canvas);
            }
            if (showCoins) {
                coinText.draw(canvas);
                coinIcon.draw(canvas);
            }
            if (showCrown) {
                crownIcon.draw(canvas);
            }
        }
    }
    /**
     * Calling this later hides all stats, since it clears the flags, and leaves the stat labels
     * holding the earlier player's numbers.
     */
    public void setPlayer(GameEvent g) {
        player = g;
        showCrown = false;
        showCoins = false;
        showWins = false;
        if (player == null) {
            avatarSprite.setBitmap(Assets.load("icons/multiplayer/empty_slot.png"));
            avatarSprite.setPosition(width / 2.0F, 60 * scale);
            avatarSprite.scaleX = avatarSprite.scaleY = 1.0f;
        } else {
            nameText.setText(g.name);
            avatarSprite.setBitmap(g.image);
            avatarSprite.setPosition(width / 2.0F, 60 * scale);
            // Avatars taller than 90 scaled units are shrunk uniformly to that height; for
            // example, 180 tall at scale 1 gives a factor of 0.5. Shorter avatars keep a factor of
            // 1.
            if (avatarSprite.height > 90 * scale) {
                avatarSprite.scaleX = avatarSprite.scaleY = (90.0F * scale) / avatarSprite.height;
            } else {
                avatarSprite.scaleX = avatarSprite.scaleY = 1.0f;
            }
        }
    }
}
