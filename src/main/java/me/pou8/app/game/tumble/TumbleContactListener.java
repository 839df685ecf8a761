/*
 * Routes JBox2D contact starts to the tumble view. Each of the two touching bodies is checked in
 * turn. Unless it is the player, its user data selects onItemContact, onObstacleContact or the
 * plain onContact. The solve and end callbacks are required by the interface and do nothing.
 */
package me.pou8.app.game.tumble;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

class TumbleContactListener implements ContactListener {
	final TumbleView view;
	
	TumbleContactListener(TumbleView view) {
		this.view = view;
	}

	// Notify the view of what each body touched, unless it is the player
	@Override
	public void beginContact(Contact contact) {
		// Any user data that is neither an Item nor an Obstacle, null included, falls through to
		// onContact.
		if (contact.m_fixtureA.m_body.m_userData != view.player) {
			if (contact.m_fixtureA.m_body.m_userData instanceof Item)
				view.onItemContact((Item) contact.m_fixtureA.m_body.m_userData);
			else if (contact.m_fixtureA.m_body.m_userData instanceof Obstacle)
				view.onObstacleContact((Obstacle) contact.m_fixtureA.m_body.m_userData);
			else
				view.onContact();
		}
		
		// Fixture B is checked on its own. An item touching an obstacle reports both, and two
		// plain non-player bodies call onContact twice.
		if (contact.m_fixtureB.m_body.m_userData != view.player) {
			if (contact.m_fixtureB.m_body.m_userData instanceof Item)
				view.onItemContact((Item) contact.m_fixtureB.m_body.m_userData);
			else if (contact.m_fixtureB.m_body.m_userData instanceof Obstacle)
				view.onObstacleContact((Obstacle) contact.m_fixtureB.m_body.m_userData);
			else
				view.onContact();
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		
	}

	@Override
	public void preSolve(Contact contact, Manifold manifold) {
		
	}

	@Override
	public void endContact(Contact contact) {
		
	}
}
