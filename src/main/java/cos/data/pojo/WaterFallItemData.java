/*
 * Fills one row from JSON. type comes from the type key, and is 0 when the key is absent. Each
 * entry of the cards array becomes a ThemeCard appended to the list made in the constructor.
 */
package cos.data.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One waterfall row: its layout type (0 even, 1 big left, 2 big right) and its cards.
 */
public class WaterFallItemData implements JsonParsable {

	public int type;

	public List<ThemeCard> cards;

	public WaterFallItemData() {
		cards = new ArrayList<ThemeCard>();
	}

	@Override
	public void fromJson(JSONObject object) {
		// A null object leaves the defaults: type 0 and an empty list.
		if (object == null) {
			return;
		}
		type = object.optInt("type");
		JSONArray array = object.optJSONArray("cards");
		if (array != null) {
			// Cards are appended, so a second fromJson call adds to the cards already there.
			for (int i = 0; i < array.length(); i++) {
				ThemeCard card = new ThemeCard();
				card.fromJson(array.optJSONObject(i));
				cards.add(card);
			}
		}
	}
}
