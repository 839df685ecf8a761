package me.pou8.app.game.tumble;

import org.a.b.u;

class TumbleContactListener implements org.a.a.c_2 {
	final TumbleView view;
	
	TumbleContactListener(TumbleView view) {
		this.view = view;
	}

	// Notify the view of what each body touched, unless it is the player
	@Override
	public void a(org.a.d.a.d contact) {
		// Each side is checked separately, so a contact between two non-player bodies notifies the
		// view twice.
		if (contact.g_3.c.y != view.player) {
			if (contact.g_3.c.y instanceof Item)
				view.onItemContact((Item) contact.g_3.c.y);
			else if (contact.g_3.c.y instanceof Obstacle)
				view.onObstacleContact((Obstacle) contact.g_3.c.y);
			else
				view.onContact();
		}
		
		if (contact.h.c.y != view.player) {
			if (contact.h.c.y instanceof Item)
				view.onItemContact((Item) contact.h.c.y);
			else if (contact.h.c.y instanceof Obstacle)
				view.onObstacleContact((Obstacle) contact.h.c.y);
			else
				view.onContact();
		}
	}

	/**
	 * The remaining contact callbacks are left empty.
	 */
	@Override
	public void a(org.a.d.a.d contact, org.a.a.b_2 impulse) {
		
	}

	@Override
	public void a(org.a.d.a.d contact, u manifold) {
		
	}

	@Override
	public void b(org.a.d.a.d contact) {
		
	}
}
