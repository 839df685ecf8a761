/*
 * Scene listing the customization categories as buttons, one per body, wear or accessory group.
 * Every button gets this scene and the same product, so a choice made in any sub-shop updates that
 * one product. The wearable groups also get a storage object that wraps the matching item list
 * from the game state.
 */
package me.pou8.app.game.customize;

import java.util.ArrayList;

import me.pou8.app.App;
import me.pou8.app.AppView;
import me.pou8.app.R;
import me.pou8.app.character.model.Product;
import me.pou8.app.engine.widget.Dialog2;
import me.pou8.app.engine.widget.Scene;
import me.pou8.app.game.customize.accessory.AccessoryButton;
import me.pou8.app.game.customize.beard.BeardsButton;
import me.pou8.app.game.customize.body.BodyButton;
import me.pou8.app.game.customize.dressup.DressUpButton;
import me.pou8.app.game.customize.eyes.EyesButton;
import me.pou8.app.game.customize.eyes.EyesStorage;
import me.pou8.app.hats.HatShopButton;
import me.pou8.app.game.customize.items.ItemsButton;
import me.pou8.app.g.p.lipstick.LipstickCategory;
import me.pou8.app.game.customize.misc.MiscButton;
import me.pou8.app.g.p.mustache.MustacheCategory;
import me.pou8.app.game.customize.pou.PouButton;
import me.pou8.app.game.customize.pou.PouStorage;
import me.pou8.app.game.wear.clothes.ClothesButton;
import me.pou8.app.game.wear.clothes.ClothesStorage;
import me.pou8.app.game.wear.glasses.GlassesButton;
import me.pou8.app.game.wear.glasses.GlassesStorage;
import me.pou8.app.game.wear.hair.HairButton;
import me.pou8.app.game.wear.hair.HairStorage;
import me.pou8.app.game.wear.shirt.ShirtButton;
import me.pou8.app.game.wear.shirt.ShirtStorage;
import me.pou8.app.game.wear.shoes.ShoesButton;
import me.pou8.app.game.wear.shoes.ShoesStorage;
import me.pou8.app.game.wear.socks.SocksButton;
import me.pou8.app.game.wear.socks.SocksStorage;
import me.pou8.app.growth.GameState;

public class PouShopScreen extends Scene {

	private Product product;
	
	public PouShopScreen(App app, GameState state, AppView view, Dialog2 dialog, Product product) {
		super(app, state, view, dialog, true, App.getStringById(R.string.pou));
		this.product = product;
	}
	
	/**
	 * Builds seventeen buttons in a fixed order, and the list order is the order the Scene
	 * receives them.
	 */
	@Override
	protected ArrayList createItems() {
		ArrayList result = new ArrayList();
		
		result.add(new BodyButton(this, product));
		result.add(new DressUpButton(this, product));
		result.add(new ItemsButton(this, product));
		// Clothes, hair, shoes, glasses, shirt and socks each wrap the state's list for that group
		// in a storage made from the product's groupId, the flag true and the product itself, so
		// these six storages share one construction pattern.
		result.add(new ClothesButton(this, new ClothesStorage(state.clothesItems, product.groupId, true, product)));
		result.add(new HairButton(this, new HairStorage(state.hairItems, product.groupId, true, product)));
		result.add(new ShoesButton(this, new ShoesStorage(state.shoesItems, product.groupId, true, product)));
		result.add(new GlassesButton(this, new GlassesStorage(state.glassesItems, product.groupId, true, product)));
		result.add(new ShirtButton(this, new ShirtStorage(state.shirtItems, product.groupId, true, product)));
		result.add(new SocksButton(this, new SocksStorage(state.socksItems, product.groupId, true, product)));
		result.add(new MustacheCategory(this, product));
		result.add(new BeardsButton(this, product));
		result.add(new LipstickCategory(this, product));
		result.add(new MiscButton(this, product));
		result.add(new AccessoryButton(this, product));
		result.add(new HatShopButton(this, product));
		// Eyes and pou storages take only the state list and the product, without groupId or the
		// flag.
		result.add(new EyesButton(this, new EyesStorage(state.eyesItems, product)));
		result.add(new PouButton(this, new PouStorage(state.pouItems, product)));
		return result;
	}
}
