/*
 * A menu button for one PetOutfit node. A node with sub-items opens another OutfitMenu under it. A
 * leaf opens a WearMenu on the node itself, without the remove entry.
 */
package me.pou8.app.game.customize.dressup;

import me.pou8.app.audio.Sfx;
import me.pou8.app.dressup.OutfitVariant;
import me.pou8.app.dressup.PetOutfit;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.WearMenu;
import me.pou8.app.game.customize.WearSession;

/**
 * A group or family of the outfit tree, in the colour of its preview outfit (getNextId): opens
 * the level under it, or a family's colour options.
 */
public class OutfitButton extends Button2 {

	private final WearSession session;
	private final PetOutfit outfit;

	public OutfitButton(Scene scene, WearSession session, PetOutfit outfit) {
		super(scene, 440, 110, outfit.getName(), null, true);
		this.session = session;
		this.outfit = outfit;
		// With a preview id of 0 the button keeps its default colour. Otherwise a variant with
		// that id supplies the colour.
		int preview = outfit.getNextId();
		if (preview != 0) {
			color = new OutfitVariant(outfit, preview, null, 1).getColor();
		}
	}

	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		if (outfit.getSubItems() != null) {
			view.showDialog(new OutfitMenu(app, state, view, dialog, session, outfit));
		} else {
			// The node itself is passed as the group, and its createItems gives the tiles. Remove
			// is off here because it is offered only at the top of the tree.
			view.showDialog(new WearMenu(app, state, view, dialog, session, outfit, outfit.getName(), false));
		}
	}
}
