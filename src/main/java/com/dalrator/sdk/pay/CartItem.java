/*
 * Holds one shopping cart line and converts lists of lines to and from the JSON array text the
 * cart is saved as. toJson and serialize write every field under its own name, and parse reads
 * them back with defaults, so a serialized list parses to equal lines. Equality and hashing use
 * only key and item id, which lets collection lookups find a line whatever its quantity or price.
 */
package com.dalrator.sdk.pay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One cart line; two lines are the same when key and item id are equal. */
public class CartItem {

	private String key;
	private Long itemId;
	private Long parentId;
	private String title;
	private String time;
	private String image;
	private String price;
	private String shippingCost;
	private String taxRate;
	/**
	 * New lines default to a quantity of one, and parse uses the same default when quantity is
	 * missing.
	 */
	private String quantity = "1";
	private int stock;
	private JSONObject attributes;
	private String option4;
	private String option6;
	private String option8;
	private String option9;

	/**
	 * org.json drops a key whose value is null, so null fields are left out of the object, and
	 * parse turns their absence back into null.
	 */
	public static JSONObject toJson(CartItem item) {
		JSONObject o = new JSONObject();
		try {
			o.put("key", item.key);
			o.put("itemId", item.itemId);
			o.put("parentId", item.parentId);
			o.put("title", item.title);
			o.put("time", item.time);
			o.put("image", item.image);
			o.put("price", item.price);
			o.put("shippingCost", item.shippingCost);
			o.put("taxRate", item.taxRate);
			o.put("quantity", item.quantity);
			o.put("stock", item.stock);
			o.put("attributes", item.attributes);
			o.put("option4", item.option4);
			o.put("option6", item.option6);
			o.put("option8", item.option8);
			o.put("option9", item.option9);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Every element must be a CartItem; any other element makes the cast fail with a
	 * ClassCastException.
	 */
	public static String serialize(List items) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < items.size(); i++) {
			array.put(toJson((CartItem) items.get(i)));
		}
		return array.toString();
	}

	/** The saved cart; an empty or broken text gives the lines read so far. */
	public static List parse(String text) {
		List items = new ArrayList();
		// Null and empty text both give an empty list rather than an error.
		if (text == null || text.length() == 0) {
			return items;
		}
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				CartItem item = new CartItem();
				item.key = o.optString("key", null);
				// has is checked first because getLong throws on a missing key; a value that is
				// present but not numeric still throws and ends the loop.
				item.itemId = o.has("itemId") ? Long.valueOf(o.getLong("itemId")) : null;
				item.parentId = o.has("parentId") ? Long.valueOf(o.getLong("parentId")) : null;
				item.title = o.optString("title", null);
				item.time = o.optString("time", null);
				item.image = o.optString("image", null);
				item.price = o.optString("price", null);
				item.shippingCost = o.optString("shippingCost", null);
				item.taxRate = o.optString("taxRate", null);
				item.quantity = o.optString("quantity", "1");
				// A missing stock reads as 0.
				item.stock = o.optInt("stock");
				item.attributes = o.optJSONObject("attributes");
				item.option4 = o.optString("option4", null);
				item.option6 = o.optString("option6", null);
				item.option8 = o.optString("option8", null);
				item.option9 = o.optString("option9", null);
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	public boolean equals(Object o) {
		if (!(o instanceof CartItem)) {
			return false;
		}
		CartItem other = (CartItem) o;
		// Quantity, price and the other fields are ignored, so two lines with the same key and
		// item but different quantities are equal.
		return same(key, other.key) && same(itemId, other.itemId);
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode() {
		// Hashes the same two fields as equals, which keeps the two consistent; for a null key and
		// item id 5 the hash is 0 * 31 + 5 = 5.
		return (key == null ? 0 : key.hashCode()) * 31 + (itemId == null ? 0 : itemId.hashCode());
	}

	public String toString() {
		return "CartItem " + key + " x" + quantity;
	}

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public Long getItemId() { return itemId; }
	public void setItemId(Long itemId) { this.itemId = itemId; }
	public void setParentId(Long parentId) { this.parentId = parentId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setTime(String time) { this.time = time; }
	public void setImage(String image) { this.image = image; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getShippingCost() { return shippingCost; }
	public void setShippingCost(String shippingCost) { this.shippingCost = shippingCost; }
	public String getTaxRate() { return taxRate; }
	public void setTaxRate(String taxRate) { this.taxRate = taxRate; }
	public String getQuantity() { return quantity; }
	public void setQuantity(String quantity) { this.quantity = quantity; }
	public int getStock() { return stock; }
	public void setStock(int stock) { this.stock = stock; }
	public JSONObject getAttributes() { return attributes; }
	public void setAttributes(JSONObject attributes) { this.attributes = attributes; }
	public void setOption4(String option4) { this.option4 = option4; }
	public void setOption6(String option6) { this.option6 = option6; }
	public void setOption8(String option8) { this.option8 = option8; }
	public void setOption9(String option9) { this.option9 = option9; }
}
