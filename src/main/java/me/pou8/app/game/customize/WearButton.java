/*
 * Turns a family's session into a menu entry. The family's key goes to IconButton, and a tap plays
 * the click and opens a WearMenu on the family's group for id 0, titled by the string resource
 * named like the key, with the session's showRemove setting.
 */
package me.pou8.app.game.customize;

import me.pou8.app.App;
import me.pou8.app.audio.Sfx;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.shop.IconButton;

/**
 * The customise menu's entry of a family, named by the family's key: opens its menu.
 */
public class WearButton extends IconButton {

	protected final WearSession session;

	public WearButton(Scene scene, WearSession session) {
		super(scene, session.items.catalog.getKey());
		this.session = session;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
		view.showDialog(new WearMenu(app, state, view, dialog, session, session.items.catalog.getCategory(0),
				App.getStringByResName(session.items.catalog.getKey()), session.showRemove));
	}
}
