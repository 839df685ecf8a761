/*
 * A sprite paired with a JBox2D body for the tumble game. spawn places the sprite in screen pixels
 * and builds a box body at the matching world position. destroy takes that body out of the shared
 * world. The body's user data points back to this object, so contact callbacks can find it.
 */
package me.pou8.app.game.tumble;

import android.graphics.Bitmap;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import me.pou8.app.engine.graphics.Sprite;

public class TumbleBody extends Sprite {
	private World world;
	private Body body;
	private float pixelsPerMeter;
	private float halfHeight, halfWidth;
	
	public TumbleBody(Bitmap bitmap, World world, float pixelsPerMeter) {
		super(bitmap);
		this.world = world;
		this.pixelsPerMeter = pixelsPerMeter;
		// Both half extents are half of 48 density-scaled pixels, so the box is square whatever
		// the bitmap's size.
		this.halfWidth = this.halfHeight = 48 * density / 2;
	}
	
	public void destroy() {
		if (body != null) {
			world.destroyBody(body);
			body = null;
		}
	}
	
	public void spawn(boolean reverse, float x, float y) {
		// With reverse set, the sprite extends to the left of x instead of the right, and its
		// bottom edge sits on y.
		setPosition(x - (reverse ? width : 0), y - height);
		
        // A respawn replaces the earlier body, so the old one is not left in the world.
        if (body != null)
        	world.destroyBody(body);
        
        // Convert from screen pixels to world units, flipping the y axis
        BodyDef bodyDef = new BodyDef();
        // For example, with halfWidth 24, x 100 and 32 pixels per meter, and no reverse, the world
        // x is (24 + 100) / 32 = 3.875.
        bodyDef.position.set(((reverse ? -halfWidth : halfWidth) + x) / pixelsPerMeter, -(y - halfHeight) / pixelsPerMeter);
        body = world.createBody(bodyDef);
        // The contact listener tells items and obstacles apart by the body's user data.
        body.m_userData = this;
        
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth / pixelsPerMeter, halfHeight / pixelsPerMeter);

        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        // The BodyDef keeps its default type, so this box is static.
        fixture.density = 0f;
        fixture.friction = 0.1f;
        body.createFixture(fixture);
	}
}
