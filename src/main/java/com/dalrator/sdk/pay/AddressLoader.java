/*
 * Reads, patches and rewrites the JSON array stored under pay_address in the engine's preferences.
 */
package com.dalrator.sdk.pay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalrator.sdk.engine.SpotliveEngine;

/**
 * Brings the saved address list up to the form ShoppingCart.getDefaultAddress reads:
 * field 0 gives entries without a timeTag one, field 1 gives entries without a
 * buyerIDNumber an empty one. The list is saved again only when an entry changed.
 */
public class AddressLoader {

	public static void prepare(int field) {
		String saved = SpotliveEngine.nextUiPreferences.getString("pay_address", "");
		if (saved.length() == 0) {
			// When nothing is saved there is nothing to patch, and nothing is written.
			return;
		}
		try {
			JSONArray array = new JSONArray(saved);
			boolean changed = false;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				if (field == 0 && !jo.has("timeTag")) {
					// Tags step down by 100 ms per position, so entries get distinct, falling tags
					// in list order: at time T, entry 0 gets T and entry 2 gets T-200.
					jo.put("timeTag", (System.currentTimeMillis() - i * 100) + "");
					changed = true;
				} else if (field == 1 && !jo.has("buyerIDNumber")) {
					jo.put("buyerIDNumber", "");
					changed = true;
				}
			}
			if (changed) {
				// commit writes synchronously. A JSON error inside the loop skips this write and
				// leaves the saved text as it was.
				SpotliveEngine.nextUiPreferences.edit().putString("pay_address", array.toString()).commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
