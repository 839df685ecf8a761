package me.pou8.app.game.waterhop;

/**
 * Where a pad's hop is; a pad at rest has none.
 */
public class HopState {
}
