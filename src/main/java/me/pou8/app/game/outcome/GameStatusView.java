/*
 * Draws one game row on a result screen: opponent avatar, name, status text in the status colour
 * and a separator line. The avatar stays empty until loadAvatar runs. A click refreshes the game
 * through the session, then GameStatusViewCallback opens its board.
 */
package me.pou8.app.game.outcome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.engine.widget.TextLabel;
import me.pou8.app.ui.menu.Dialog3;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.audio.Sfx;

public class GameStatusView extends Dialog3 {

	// Misc
	GameState state;
	
	// Gfx
	private float lineY;
	private Paint linePaint;
	private Sprite avatar;
	private TextLabel nameLabel;
	private TextLabel statusLabel;
	
	public GameStatusView(Scene scene, GameState gameState) {
		super(scene, 440.0F, 100.0F);
		
		this.state = gameState;
		
		// The name sits 110 scaled units from the left, leaving room for the avatar, and the
		// status goes 30 units below it.
		nameLabel = new TextLabel(gameState.opponent.name, 28, Color.WHITE,
				6, Color.BLACK, scene.app.typeface);
		nameLabel.setPosition(110 * scale, height / 2);

		statusLabel = new TextLabel(gameState.getStatusText(), 20, gameState.getStatusColor(),
				6, Color.BLACK, scene.app.typeface);
		statusLabel.setPosition(nameLabel.x, nameLabel.y + 30 * scale);
		
		linePaint = new Paint();
		linePaint.setColor(0xFF333333);
		// One scaled unit above the bottom, so the separator stays inside the 100-unit row.
		lineY = height - scale;
	}
	
	// Loading
	
	public void loadAvatar() {
		Bitmap logo = state.opponent.getAvatar(height);
		if (logo != null) {
			avatar = new Sprite(logo);
			avatar.setCenter(scale * 50, scale * 50);
		}
	}
	
	// Behavior methods
    
	@Override
	public void update(double delta) { }
	
    // Interaction methods
	
    @Override
    public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
    	app.session.refreshGame(state, new GameStatusViewCallback(this));
    }
    
	// Draw methods
	
    @Override
    public void draw(Canvas canvas) {
    	if (avatar != null) avatar.draw(canvas);
    	nameLabel.draw(canvas);
    	statusLabel.draw(canvas);
    	canvas.drawLine(0, lineY, width, lineY, linePaint);
    }

}
