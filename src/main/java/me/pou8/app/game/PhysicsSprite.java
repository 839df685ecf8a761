/*
 * Pairs a Sprite with a JBox2D dynamic circle body, converting screen pixels to world units by
 * dividing by scale and flipping y, since screen y grows downward. The constructor creates and
 * registers the body. updateTransform copies the body's position and angle back onto the sprite
 * and must run after each world step for the sprite to follow. draw extrapolates along the body's
 * velocity, and destroyBody removes the body from the world.
 */
package me.pou8.app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import me.pou8.app.engine.graphics.Sprite;

public class PhysicsSprite extends Sprite {
    public Body body;
    private float degreesPerRadian;
    public boolean dynamic;
    public boolean fixedRotation;
    public boolean active;
    public double density;
    private World world;
    private float scale;

    public PhysicsSprite(Bitmap img, World world, float scale, float radius, float x, float y,
                          float xv, float yv, float density, float friction, float bounce) {
        super(img);
        centerAnchor();
        this.world = world;
        this.scale = scale;

        this.setScale(radius, radius);

        degreesPerRadian = 57.295647F;

        CircleShape circle = new CircleShape();
        // The world radius follows the sprite scale: with radius 1, baseScale 1 and scale 50 it is
        // 1 * 50 * 1 / 50 = 1 world unit.
        circle.m_radius = (radius * 50) * this.baseScale / scale;

        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        def.position.set(x / scale, -y / scale);
        def.linearVelocity.set(xv / scale, -yv / scale);
        body = world.createBody(def);
        body.m_userData = this;

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        // Density grows with radius, so bigger circles weigh more than their area alone would
        // give.
        fixtureDef.density = (radius * density);
        fixtureDef.friction = (friction);
        fixtureDef.restitution = (bounce);
        body.createFixture(fixtureDef);
    }

    public void updateTransform() {
        // Subtracting the anchor turns the body's centre into the sprite's draw origin, matching
        // centerAnchor.
        this.x = (body.getPosition().x * this.scale - anchorX);
        this.y = (-body.getPosition().y * this.scale - anchorY);
        this.rotation = (-body.getAngle() * degreesPerRadian);
    }

    @Override
    public void draw(Canvas c, float tf) {
        matrix.setScale(this.scaleX, this.scaleY, this.pivotX, this.pivotY);
        if (this.rotation != 0) matrix.postRotate(this.rotation, this.pivotX, this.pivotY);
        // The drawn position is shifted along the body's current velocity by tf, with y subtracted
        // because the world axis is flipped.
        matrix.postTranslate(this.x + body.m_linearVelocity.x * tf, this.y - body.m_linearVelocity.y * tf);
        this.drawTransformed(c);
    }

    public void destroyBody() {
        world.destroyBody(body);
    }
}
