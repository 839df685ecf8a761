/*
 * Lists one game's sessions: a NewGameButton first, then one GameStatusView per GameState, with
 * avatars loaded later through Assets.runLater. The back button falls back to the game's own
 * screen when the screen was opened without a parent.
 */
package me.pou8.app.game.outcome;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.model.game.Game;
import me.pou8.app.outside.OutsideView;
import me.pou8.app.room.RoomView;

public class GameResultScreen extends Scene {
	
	// Misc
	private Game game;
	private ArrayList states;

	public GameResultScreen(App app, me.pou8.app.growth.GameState pou, AppView view, Dialog2 dialog, Game game, ArrayList gameStates) {
		super(app, pou, view, dialog, true, game.getInfo().getName());
		this.game = game;
		// gameStates must hold only GameState objects, since createItems casts each one.
		this.states = gameStates;
	}
	
	// Loading
	
	@Override
	protected ArrayList createItems() {
		
		// Create ArrayList for this screen's dialog elements
		ArrayList dialogs = new ArrayList();
		
		// Add NewGameButton
		dialogs.add(new NewGameButton(this, game));
		
		// Add GameStatusViews
		Iterator x = states.iterator();
		while (x.hasNext()) {
			dialogs.add(new GameStatusView(this, (GameState)x.next()));
		}
		
		// Load the avatars of the GameStatusViews
		Assets.runLater(new GameResultScreenCallback(this, dialogs));
		
		// Return ArrayList
		return dialogs;
	}
	
	@Override
	public boolean onTouch(float x, float y) {
		// parent is filled only when none was given and the view is neither a RoomView nor an
		// OutsideView; super.onTouch then handles the back press with it.
		if (parent == null && backButton.contains(x, y, false) 
				&& !(view instanceof RoomView) && !(view instanceof OutsideView))
			parent = game.getInfo().create(app, state, view, game, null);
		return super.onTouch(x, y);
	}
}
