/*
 * Purchasable flower whose category is 0 for generic flowers, 40 for tulips and 60 for roses.
 * Tulips and roses take their color level from id minus category. Static helpers give each type's
 * folder name, icon offset and type icon.
 */
package me.pou8.app.garden.flowers;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import me.pou8.app.App;
import me.pou8.app.purchase.MenuItem;
import me.pou8.app.engine.Assets;
import me.pou8.app.ui.Colors;

public class Flower
	extends MenuItem
{
public Flower(int categoryId, int itemId, int coinPrice, int requiredLevel)
{
	super(24, itemId, categoryId, coinPrice, requiredLevel);
}


public static int offsetX(int flowerType)
{
	// Only tulips (type 40) are shifted, by -8 and 12 before the caller multiplies by scale.
	return flowerType == 40 ? -8 : 0;
}


public static int offsetY(int flowerType)
{
	return flowerType == 40 ? 12 : 0;
}


public static String folderName(int flowerType)
{
	String folderName = "";
	switch (flowerType)
	{
	case 60:
		folderName = "roses";
		break;
	
	case 40:
		folderName = "tulips";
		break;
	}
	return folderName;
}


public static Bitmap loadBitmap(int flowerType, AssetManager assets)
{
	return Assets.load(
		"flowers/" + flowerType + "/" + "red.png");
	}


public Bitmap getBitmap(App app)
{
	Bitmap bitmap;

	if (category == 40 || category == 60)
	{
		// Example: tulip id 46 is level 6 and loads directly from flowers/40; tulip id 45 is level
		// 5, is tinted from red.png and is cached as "45".
		int flowerLevel = id - category;
		switch (flowerLevel)
		{
			case 6:
			case 18:
			case 19:
				bitmap = Assets.load("flowers/" + category + "/" + Colors.getName(flowerLevel) + ".png");
				break;

			default:
				String itemKey = "" + id;
				bitmap = App.loadCachedBitmap("flowers", itemKey);
				if (bitmap == null)
				{
					Bitmap root = Assets.load("flowers/" + category + "/" + "red.png");
					int hue = Colors.getHue(flowerLevel);
					float sat = 1f;
					bitmap = Assets.tint(root, hue, sat);
					if (bitmap != null)
						App.saveBitmap(bitmap, "flowers", itemKey);
				}
		}
	}
	else
	{
		// Generic flowers have one file per id, for example flowers/7.png.
		bitmap = Assets.load("flowers/" + id + ".png");
	}
	return bitmap;
}
}
