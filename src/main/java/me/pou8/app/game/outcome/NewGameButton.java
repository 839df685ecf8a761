/*
 * Full-width button on the result screen that opens a ChallengeScreen; the chosen player goes
 * through NewGameCallback to create a new game of this type.
 */
package me.pou8.app.game.outcome;

import me.pou8.app.App;
import me.pou8.app.R;
import me.pou8.app.engine.Assets;
import me.pou8.app.engine.menu.Button2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.model.game.Game;
import me.pou8.app.network.challenge.ChallengeScreen;
import me.pou8.app.audio.Sfx;

public class NewGameButton extends Button2 {

	// Misc
	Game game;
	
	public NewGameButton(Scene scene, Game game) {
		super(scene, 440, 100, App.getStringById(R.string.new_game), Assets.load("icons/more.png"), true);
		this.game = game;
	}
	
    // Interaction methods
		
    @Override
    public void onClick(float x, float y) {
		app.soundPlayer.play(Sfx.CLICK);
    	// state here is the inherited field that holds the account, not a GameState.
    	view.showDialog(new ChallengeScreen(app, state, view, dialog, state.account, true, new NewGameCallback(this)));
    }

	
}
