/*
 * Stores every flower for sale plus the flower in each of five garden slots, and saves both as
 * JSON: "i" holds the items state and "a" holds a string form of a slot id array. In that array, 0
 * means "same as the previous slot"; toJson writes it and fromJson expands it.
 */
package me.pou8.app.garden.flowers;

import java.util.ArrayList;

import me.pou8.app.growth.GameState;
import me.pou8.app.shop.MenuScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class FlowerInventory
	extends MenuScreen
{

private ArrayList flowers;
private int slotCount = 5;


/**
 * All five slots start empty. Generic flowers 1 to 19 cost 1999 and need max level plus one. Tulips
 * 43 to 59 cost 1999 and need level 30, and roses 63 to 79 cost 2999 and need level 60.
 */
public FlowerInventory(GameState state)
{
	super(state);
	// Filled with nulls so slots can be set and read by index before any flower is placed.
	flowers = new ArrayList(slotCount);
	for (int i = 0; i < slotCount; i++)
	{
		flowers.add(null);
	}
	// Generic flowers need one level past the maximum, which the flower entries show as "Spcl".
	int offerLevel = GameState.maxLevel.get() + 1;
	for (int i = 1; i <= 19; i++)
	{
		addItem(new Flower(0, i, 1999, offerLevel));
	}
	for (int i = 3; i <= 19; i++)
	{
		addItem(new Flower(40, i + 40, 1999, 30));
		addItem(new Flower(60, i + 60, 2999, 60));
	}
}


@Override
public String toJson()
{
	String jsonString = "";
	try
	{
		JSONStringer json = new JSONStringer();
		json.object()
			.key("i").value(getItemsState());
		// Example: slots A, A, B, empty, B are written as A's id, 0, B's id, 0, 0, and so load
		// back as A, A, B, B, B.
		Flower previous = null;
		JSONArray slotIds = new JSONArray();
		for (int i = 0; i < slotCount; i++)
		{
			Flower f = (Flower)flowers.get(i);
			if (f != null && f != previous)
			{
				slotIds.put(f.id);
			}
			else
			{
				slotIds.put(0);
				f = previous;
			}
			previous = f;
		}
		// The array is stored as a string, so fromJson reads it with optString and parses it
		// again.
		json.key("a").value(slotIds.toString());
		json.endObject();
		jsonString = json.toString();
	}
	catch (Exception ex)
	{
	}
	return jsonString;
}

public void setFlower(int slot, Flower flower)
{
	flowers.set(slot, flower);
}


@Override
public void fromJson(String data, int version, int revision)
{
	// When revision is below 111, the data is ignored and the defaults apply.
	if (revision < 111)
	{
		resetToDefault();
	}
	else if (!data.equals(""))
	{
		try
		{
			JSONObject json = new JSONObject(data);
			loadItems(json, version, revision);

			// This inner catch keeps the item state already loaded when the slot array is missing
			// or malformed.
			try
			{
				JSONArray slotIds = new JSONArray(json.optString("a"));
				
				Flower previous = null;
				for (int i = 0; i < slotCount; i++)
				{
					// optInt gives 0 past the end of the array, so missing trailing entries repeat
					// the previous slot; a leading 0 leaves slot 0 as it was.
					int flowerId = slotIds.optInt(i);
					Flower f = null;
					if (flowerId == 0)  // Previous
					{
						if (previous != null)
						{
							setFlower(i, f = previous);
						}
					}
					else if ( (f = (Flower)findItem(flowerId)) != null )
					{
						setFlower(i, f);
					}
					else
					{
						// An unknown id leaves this slot unchanged and carries the previous flower
						// forward for later zeros.
						f = previous;
					}
					previous = f;
				}
			}
			catch (JSONException ex)
			{
			}
		}
		catch (Exception ex)
		{
		}
	}
}


public Flower getFlower(int slot)
{
	return slot < flowers.size()
		   ? (Flower)flowers.get(slot)
		   : null;
}


public void resetToDefault()
{
	// Owns and unlocks generic flower 1 and places it in all five slots.
	Flower f = (Flower)findItem(1);
	f.ownedCount.set(1);
	f.locked = false;
	
	for (int i = 0; i < slotCount; i++)
	{
		flowers.set(i, f);
	}
}

}
