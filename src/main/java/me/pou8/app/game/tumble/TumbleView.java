/*
 * Runs a Tumble round on a JBox2D world stepped at a fixed 1/60 s. startRound builds a fresh
 * world, contact listener and ball. Each step advances the physics, turns the ball back at the
 * side edges, scores the stars taken during the step and moves the camera down. It also adds rows
 * ahead of the camera, drops bodies above it, and ends the round after a spike hit. The contact
 * callbacks here only record into taken and hit, so bodies are destroyed after world.step, not
 * during it. onDraw shifts the canvas by cameraY, so world y and screen y differ only by that
 * offset.
 */
package me.pou8.app.game.tumble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.Assets;
import me.pou8.app.game.GameView;
import me.pou8.app.game.PhysicsSprite;
import me.pou8.app.game.ResultInfo;
import me.pou8.app.game.TiledBackground;
import me.pou8.app.growth.GameState;
import me.pou8.app.model.game.Game;
import me.pou8.app.engine.widget.TextLabel;

/**
 * Tumble: the ball falls through rows of blocks, each with a gap, while the view follows it down.
 * A tap on the left or right half pushes it that way. A star on a row scores a point (and a coin)
 * when the ball touches it; a spike ends the round.
 */
public class TumbleView extends GameView {

	/** Seconds of one step. */
	private static final float STEP = 1 / 60f;

	final Bitmap ballBitmap, blockBitmap, itemBitmap, obstacleBitmap;
	private final TiledBackground background;
	private final TextLabel scoreLabel;
	private final Random random = new Random();
	/** Screen pixels per metre of the world, and the size of a block. */
	final float pixelsPerMeter, block;

	/**
	 * A new world is made each round, and bodies is cleared at the same time, so no list entry
	 * points into an old world.
	 */
	World world;
	/** The ball. */
	PhysicsSprite player;
	/**
	 * Every block, star and spike not yet scrolled above the view, in spawn order; step removes
	 * and destroys them.
	 */
	final ArrayList<TumbleBody> bodies = new ArrayList<TumbleBody>();
	/**
	 * Stars touched during the current world step, without duplicates. step scores and destroys
	 * them once the world step is over.
	 */
	private final ArrayList<Item> taken = new ArrayList<Item>();
	/**
	 * Set by a spike contact and checked at the end of step.
	 */
	private boolean hit;
	int score;
	/** The world's y (screen pixels, growing down) at the top of the view, and of the next row. */
	private float cameraY, nextRowY;

	public TumbleView(App app, GameState state, Game game) {
		super(app, state, game);
		ballBitmap = Assets.load("games/tumble/ball.png");
		blockBitmap = Assets.load("games/tumble/block.png");
		itemBitmap = Assets.load("games/tumble/star.png");
		obstacleBitmap = Assets.load("games/tumble/spike.png");
		background = new TiledBackground(Assets.load("games/tumble/background.png"), false);
		scoreLabel = new TextLabel("", 40, Color.WHITE, 8, Color.BLACK, app.typeface);
		scoreLabel.setAlign(Paint.Align.CENTER);
		// Sizes scale with screen width: with a widthScale of 2, a metre is 64 px and a block 96
		// px.
		pixelsPerMeter = 32 * App.widthScale;
		block = 48 * App.widthScale;
	}

	@Override
	protected void startRound() {
		world = new World(new Vec2(0, -20));
		world.setContactListener(new TumbleContactListener(this));
		bodies.clear();
		taken.clear();
		hit = false;
		score = 0;
		cameraY = 0;
		// The first row sits 250 scaled pixels down, below the ball's start at 100.
		nextRowY = 250 * App.widthScale;
		// Before the view is laid out, the screen's width stands for its own
		float viewWidth = width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
		player = new PhysicsSprite(ballBitmap, world, pixelsPerMeter, 0.3f, viewWidth / 2f,
				100 * App.widthScale, 0, 0, 1, 0.3f, 0.2f);
		player.updateTransform();
	}

	@Override
	protected void step() {
		// Uses 8 velocity iterations and 3 position iterations per step.
		world.step(STEP, 8, 3);
		// Syncs the sprite's x and y from the body before the edge test and the camera use them.
		player.updateTransform();
		// The edges of the view turn the ball back
		Vec2 velocity = player.body.getLinearVelocity();
		float ballX = player.x + player.anchorX;
		// The velocity flips only while the ball moves outward, so a ball still past the edge
		// after a flip is not sent back out on the next step.
		if (ballX < 0 && velocity.x < 0 || ballX > width && velocity.x > 0) {
			player.body.setLinearVelocity(new Vec2(-velocity.x, velocity.y));
		}
		for (Item item : taken) {
			// remove returns false for a star already gone, for example one scrolled off and
			// destroyed, so it is neither destroyed twice nor scored.
			if (bodies.remove(item)) {
				item.destroy();
				score++;
			}
		}
		taken.clear();
		// The view follows the ball down, a third from the top
		cameraY = Math.max(cameraY, player.y + player.anchorY - height / 3f);
		// Rows are added until one lies a block below the view's bottom. They are 160 scaled px
		// apart, so a fast fall can add several rows in one step.
		while (nextRowY < cameraY + height + block) {
			addRow(nextRowY);
			nextRowY += 160 * App.widthScale;
		}
		// The loop runs backwards so that remove(i) does not skip the next body.
		for (int i = bodies.size() - 1; i >= 0; i--) {
			// A body is dropped once its y plus one block is above the view's top.
			if (bodies.get(i).y + block < cameraY) {
				bodies.remove(i).destroy();
			}
		}
		// Checked after the star cleanup, so a star taken in the same step still counts in the
		// final score.
		if (hit) {
			endRound(new ResultInfo(false, app.getString(R.string.tumble_hit), score, score, null));
		}
	}

	/**
	 * A row of blocks with its bottom at y and a gap of two blocks somewhere; a star or a spike may
	 * sit on one of its blocks.
	 */
	private void addRow(float y) {
		// ceil covers the whole width. Width 1080 with block 96 gives 12 columns, and the blocks
		// overlap somewhere instead of leaving a strip.
		int columns = (int) Math.ceil(width / block);
		// The gap starts somewhere in 0..columns-2, so both gap columns exist. max keeps nextInt's
		// bound positive when there is a single column.
		int gap = random.nextInt(Math.max(columns - 1, 1));
		ArrayList<TumbleBody> row = new ArrayList<TumbleBody>();
		for (int column = 0; column < columns; column++) {
			if (column != gap && column != gap + 1) {
				TumbleBody body = new TumbleBody(blockBitmap, world, pixelsPerMeter);
				// Blocks right of the gap sit flush with the right edge
				if (column < gap) {
					body.spawn(false, column * block, y);
				} else {
					// x counts back from width by whole blocks: with 12 columns, column 11 gets
					// width and column 10 gets width minus one block.
					body.spawn(true, width - (columns - 1 - column) * block, y);
				}
				row.add(body);
			}
		}
		bodies.addAll(row);
		// Kinds 0 and 1 add a star (half of rows), kind 2 a spike (a quarter), and kind 3 nothing.
		int kind = random.nextInt(4);
		// A one-column row is all gap and empty, so it gets nothing on top.
		if (kind < 3 && !row.isEmpty()) {
			TumbleBody under = row.get(random.nextInt(row.size()));
			TumbleBody top = kind < 2 ? new Item(itemBitmap, world, pixelsPerMeter)
					: new Obstacle(obstacleBitmap, world, pixelsPerMeter);
			// The star or spike goes one block above the row, at the x of the chosen block.
			top.spawn(false, under.x, y - block);
			bodies.add(top);
		}
	}

	/** The ball touched a star: it is taken after the step. */
	void onItemContact(Item item) {
		// A star can report more than one contact in a step; this check keeps a single entry.
		if (!taken.contains(item)) {
			taken.add(item);
		}
	}

	/** The ball touched a spike: the round ends after the step. */
	void onObstacleContact(Obstacle obstacle) {
		// Any spike ends the round, but only at the end of step.
		hit = true;
	}

	/** The ball touched a block: it rolls on. */
	void onContact() {
	}

	/**
	 * A tap pushes the ball towards its side of the view.
	 */
	@Override
	protected boolean onTouch(float x, float y) {
		// Taps outside an active round are still consumed, since true is returned.
		if (active) {
			Vec2 velocity = player.body.getLinearVelocity();
			// This sets, rather than adds to, the horizontal speed: 6 m/s toward the tapped half,
			// keeping the vertical speed. setAwake lets a sleeping body respond.
			player.body.setLinearVelocity(new Vec2(x < width / 2f ? -6 : 6, velocity.y));
			player.body.setAwake(true);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas, float fraction) {
		// The background is resized every frame, so it follows the view's size after layout.
		background.width = width;
		background.height = height;
		background.draw(canvas);
		canvas.save();
		canvas.translate(0, -cameraY);
		for (TumbleBody body : bodies) {
			body.draw(canvas);
		}
		// The ball is drawn ahead by the frame's fraction of a step, in pixels, only while play
		// runs with no dialog open; otherwise the offset is 0.
		player.draw(canvas, active && dialog == null ? fraction * STEP * pixelsPerMeter : 0);
		// The canvas is restored before the score, so the label stays fixed on screen.
		canvas.restore();
		scoreLabel.setText(String.valueOf(score));
		scoreLabel.setPosition(halfWidth, 60 * App.widthScale);
		scoreLabel.draw(canvas);
	}
}
