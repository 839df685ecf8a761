package me.pou8.app.model.game;

import java.io.Serializable;

/**
 * A mini-game's saved record.
 */
public class Game implements Serializable {
}
