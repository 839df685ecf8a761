package me.pou8.app.game.tumble;

import android.graphics.Bitmap;

import org.a.d.g;

import me.pou8.app.engine.graphics.Sprite;

public class TumbleBody extends Sprite {
	private org.a.d.m world;
	private org.a.d.a_2 body;
	private float pixelsPerMeter;
	private float halfHeight, halfWidth;
	
	public TumbleBody(Bitmap bitmap, org.a.d.m world, float pixelsPerMeter) {
		super(bitmap);
		this.world = world;
		this.pixelsPerMeter = pixelsPerMeter;
		// Half extents are 24 dp each, so the box is 48 dp square; at density 2 each half is 48
		// px.
		this.halfWidth = this.halfHeight = 48 * density / 2;
	}
	
	public void destroy() {
		if (body != null) {
			world.a(body);
			body = null;
		}
	}
	
	public void spawn(boolean reverse, float x, float y) {
		// With reverse the sprite's right edge sits at x, otherwise its left edge does; its bottom
		// always sits at y.
		setPosition(x - (reverse ? width : 0), y - height);
		
        // The old body goes through the same world call destroy() uses before a new one is made.
        if (body != null)
        	world.a(body);
        
        // Convert from screen pixels to world units, flipping the y axis
        org.a.d.b_2 bodyDef = new org.a.d.b_2();
        // Example: halfWidth 48, x 100, y 200, pixelsPerMeter 32 gives (4.625, -4.75); reverse
        // gives 1.625 for x.
        bodyDef.c.a(((reverse ? -halfWidth : halfWidth) + x) / pixelsPerMeter, -(y - halfHeight) / pixelsPerMeter);
        body = world.a(bodyDef);
        
        org.a.b.b.e shape = new org.a.b.b.e();
        shape.a(halfWidth / pixelsPerMeter, halfHeight / pixelsPerMeter);

        g fixture = new g();
        fixture.a = shape;
        fixture.e = 0f;
        fixture.c = 0.1f;
        body.a(fixture);
	}
}
