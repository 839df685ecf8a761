/*
 * Holds every cloud for sale and the one chosen for the garden, and saves both as JSON: "i" holds
 * the items state and "a" holds the chosen cloud's id. On load, an empty, unreadable or unknown
 * selection falls back to resetToDefault, which selects cloud 118.
 */
package me.pou8.app.garden.clouds;

import me.pou8.app.growth.GameState;
import me.pou8.app.shop.MenuScreen;

import org.json.JSONObject;
import org.json.JSONStringer;

public class CloudInventory
	extends MenuScreen
{

	/**
	 * Menu order follows insertion order: 118, then 103 to 117, then 119. All are in category 100,
	 * cost 1999 and need level 45.
	 */
	public CloudInventory(GameState state)
	{
		super(state);
		addItem(new Cloud(100, 118, 1999, 45));
		for (int i = 3; i < 18; i++)
		{
			addItem(new Cloud(100, i + 100, 1999, 45));
		}
		addItem(new Cloud(100, 119, 1999, 45));
	}
	
	
	/**
	 * toJson reads its id, so it must be set first; fromJson sets it on every path.
	 */
	public Cloud selectedCloud;
	
	@Override
	public String toJson()
	{
		String jsonString = "";
		try
		{
			JSONStringer json = new JSONStringer();
			json.object()
				.key("i").value(getItemsState())
				.key("a").value(selectedCloud.id)
				.endObject();
			jsonString = json.toString();
		}
		catch (Exception ex)
		{
		}
		return jsonString;
	}
	
	
	@Override
	public void fromJson(String data, int version, int revision)
	{
		if (!data.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(data);
				loadItems(json, version, revision);
				
				int cloudId;
				// optInt returns 0 when "a" is absent, and that 0 goes through findItem like any
				// other id.
				cloudId = json.optInt("a");
				selectedCloud = (Cloud)findItem(cloudId);
			}
			catch (Exception ex)
			{
			}
		}
		if (selectedCloud == null)
		{
			resetToDefault();
		}
	}
	
	
	/**
	 * Makes the default cloud owned and unlocked, so it can be used without being bought.
	 */
	public void resetToDefault()
	{
		selectedCloud = (Cloud)findItem(118);
		selectedCloud.ownedCount.set(1);
		selectedCloud.locked = false;
	}

}
