/*
 * Lays the status under MenuItem's icon and caption: the caption moves up to 40% of the row's
 * height, and a second label at 80% holds the status. draw paints the base item before that label.
 */
package me.pou8.app.challenge;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.screen.MenuItem;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.engine.widget.TextLabel;

/**
 * A challenge in a list: its icon and goal, then "Completed" or its progress in percent, and
 * its reward when it has one.
 */
public class ChallengeRow extends MenuItem {
	public final TextLabel detail;

	public ChallengeRow(Scene scene, Challenge challenge) {
		super(scene, challenge.getIcon(), challenge.getGoalText());
		caption.setPosition(caption.x, height * 0.4f);
		String reward = challenge.getRewardText();
		// Progress is cut to whole percent, so 0.456 shows as 45%.
		detail = new TextLabel((challenge.completed ? App.getStringById(R.string.completed)
				: (int) (challenge.getProgress(state) * 100) + "%") + (reward == null ? "" : "   " + reward), 22,
				challenge.completed ? 0xFF1E8C1E : Color.BLACK, 0, 0, app.typeface, width - caption.x - 10 * scale);
		detail.setPosition(caption.x, height * 0.8f);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		detail.draw(canvas);
	}
}
