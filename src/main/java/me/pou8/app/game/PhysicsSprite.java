package me.pou8.app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou8.app.engine.graphics.Sprite;

/**
 * Sprite whose position and rotation follow a physics body. Screen and body coordinates differ by
 * the scale factor and a flipped y axis.
 */
public class PhysicsSprite extends Sprite {
    public org.a.d.a_2 body;
    private float degreesPerRadian;
    public boolean dynamic;
    public boolean fixedRotation;
    public boolean active;
    public double density;
    private org.a.d.m world;
    private float scale;

    public PhysicsSprite(Bitmap img, org.a.d.m world, float scale, float radius, float x, float y,
                          float xv, float yv, float density, float friction, float bounce) {
        super(img);
        centerAnchor();
        this.world = world;
        this.scale = scale;

        this.setScale(radius, radius);

        // Converts the body's angle in radians to the degrees used by the sprite rotation.
        degreesPerRadian = 57.295647F;

        org.a.b.b.b_2 circle = new org.a.b.b.b_2();
        // The circle size uses the sprite's baseScale as well as the radius, so the body matches
        // the drawn bitmap.
        circle.i = (radius * 50) * this.baseScale / scale;

        org.a.d.b_2 def = new org.a.d.b_2();
        def.a = org.a.d.c_2.DYNAMIC;
        // Screen y grows downward, so y and y velocity are negated on the way in. updateTransform
        // and draw negate them back.
        def.c.a(x / scale, -y / scale);
        def.e.a(xv / scale, -yv / scale);
        body = world.a(def);
        // Lets code holding the body get back to this sprite.
        body.y = this;

        org.a.d.g fixtureDef = new org.a.d.g();
        fixtureDef.a = circle;
        fixtureDef.e = (radius * density);
        fixtureDef.c = (friction);
        fixtureDef.d = (bounce);
        body.a(fixtureDef);
    }

    public void updateTransform() {
        this.x = (body.b().a * this.scale - anchorX);
        this.y = (-body.b().b * this.scale - anchorY);
        // Negated because the y axis is flipped, which reverses the direction of rotation.
        this.rotation = (-body.c() * degreesPerRadian);
    }

    @Override
    public void draw(Canvas c, float tf) {
        matrix.setScale(this.scaleX, this.scaleY, this.pivotX, this.pivotY);
        if (this.rotation != 0) matrix.postRotate(this.rotation, this.pivotX, this.pivotY);
        // Draws ahead of the last position by tf times a body vector, with y negated like the
        // position, so frames between physics steps move smoothly.
        matrix.postTranslate(this.x + body.f_3.a * tf, this.y - body.f_3.b * tf);
        this.drawTransformed(c);
    }

    public void destroyBody() {
        world.a(body);
    }
}
