/*
 * A scaled sprite that can draw one of two child sprites, left or right, above itself. The
 * children are placed in the indicator's local space and drawn with the canvas moved to the
 * indicator's position.
 */
package me.pou8.app.game.waterhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou8.app.App;
import me.pou8.app.engine.graphics.Sprite;
import me.pou8.app.model.scene.layer.GameLayer;

public class Indicator extends Sprite {
	public int phase, step, frames;
	
	public boolean showLeft, showRight;
	
	public Sprite leftSprite, rightSprite;
	
	public Indicator(GameLayer layer, Bitmap bitmap, Bitmap left, Bitmap right) {
		super(bitmap);
		scalable();
		setScale(0.7f, 0.7f);
		leftSprite = new Sprite(left);
		// Centered horizontally on the indicator and raised so that its bottom sits 5 width-scaled
		// pixels above the indicator's top.
		leftSprite.setPosition(localCenterX - leftSprite.localCenterX, -(5 * App.widthScale) - leftSprite.height);
		rightSprite = new Sprite(right);
		rightSprite.setPosition(localCenterX - rightSprite.localCenterX, -(5 * App.widthScale) - rightSprite.height);
	}
	
	@Override
	public void draw(Canvas g) {
		super.draw(g);
		
		// Left wins when both flags are set. save and restore keep the translation from affecting
		// later draws.
		if (showLeft) {
			g.save();
			g.translate(x, y);
			leftSprite.draw(g);
			g.restore();
		} else if (showRight) {
			g.save();
			g.translate(x, y);
			rightSprite.draw(g);
			g.restore();
		}
	}
}
