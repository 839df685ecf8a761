/*
 * Purchasable cloud whose color level is its id minus its category. Titles and bitmaps are looked
 * up through Colors by that level, and only category 100 has a folder name or a title.
 */
package me.pou8.app.garden.clouds;

import android.graphics.Bitmap;

import me.pou8.app.App;
import me.pou8.app.purchase.MenuItem;
import me.pou8.app.engine.Assets;
import me.pou8.app.ui.Colors;

public class Cloud
	extends MenuItem
{
	public Cloud(int categoryId, int itemId, int coinPrice, int requiredLevel)
	{
		super(26, itemId, categoryId, coinPrice, requiredLevel);
	}
	
	
	public static String folderName(int categoryId)
	{
		switch (categoryId)
		{
			case 100:
				return "clouds";
		}
		return "";
	}
	
	
	public String getTitle(App app)
	{
		switch (category)
		{
			case 100:
				return app.getStringByResName(Colors.getName(id - category));
		}
		return "";
	}
	
	
	public int getLevel()
	{
		return id - category;
	}
	
	
	public Bitmap getBitmap(App app)
	{
		// Example: id 118 in category 100 is level 18 and loads its own asset directly; id 105 is
		// level 5, so it is tinted from red.png with Colors.getHue(5) and cached under key "105".
		int cloudLevel = id - category;
		Bitmap bitmap;
		switch (cloudLevel)
		{
			case 6:
			case 18:
			case 19:
				bitmap = Assets.load("clouds/" + category + "/" + Colors.getName(cloudLevel) + ".png");
				break;

			default:
				String itemKey = ""+id;
				bitmap = App.loadCachedBitmap("clouds", itemKey);
				if (bitmap == null)
				{
					Bitmap root = Assets.load("clouds/" + category + "/" + "red.png");
					int hue = Colors.getHue(cloudLevel);
					// Level 2 is tinted at half saturation and every other tinted level at full
					// saturation.
					float sat = cloudLevel == 2 ? 0.5f : 1f;
					bitmap = Assets.tint(root, hue, sat);
					if (bitmap != null)
						App.saveBitmap(bitmap, "clouds", itemKey);
				}
		}
		return bitmap;
	}
}
