/*
 * Holds the icons of the pet's dialogs. An Icon keeps only its asset path, which is what
 * serializes with the set, and makes a Bitmap from that path through Assets.load each time create
 * is called.
 */
package me.pou8.app.growth;

import android.graphics.Bitmap;

import java.io.Serializable;

import me.pou8.app.App;
import me.pou8.app.engine.Assets;

/**
 * The icons that the pet's dialogs show for its choices, each made from its asset when asked for.
 */
public class IconSet implements Serializable {

	/** Saying yes: the pet goes to bed. */
	public final Icon accept = new Icon("icons/accept.png");

	public static class Icon implements Serializable {
		private final String asset;

		Icon(String asset) {
			this.asset = asset;
		}

		public Bitmap create(App app) {
			return Assets.load(asset);
		}
	}
}
