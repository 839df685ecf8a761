package me.pou8.app.model.scene.layer;

/**
 * What a game draws its sprites on; the view that plays the game is the one layer.
 */
public class GameLayer {
}
