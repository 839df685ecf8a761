/*
 * A remove entry that clears the family's worn item, shows the now-empty look on the pet through
 * restore, marks the state changed and refreshes the view.
 */
package me.pou8.app.game.customize;

import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.RemoveButton;

/**
 * Takes the family's worn item off, from the pet and its save.
 */
public class WearRemoveButton extends RemoveButton {

	private final WearSession session;

	public WearRemoveButton(Scene scene, WearSession session) {
		super(scene, 110);
		this.session = session;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		session.items.item = null;
		// Runs after the worn item is cleared, so restore shows nothing for this family.
		session.restore();
		state.modified = true;
		state.changed = true;
		view.refresh();
	}
}
