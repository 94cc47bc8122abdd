/*
 * Keeps the user's saved cars as one JSON array string in private preferences, and lets callers
 * add a car, remove one, or pick one as current. Every change loads the whole list, edits it in
 * memory and writes all of it back. Cars are matched by model id alone, and two null ids count as
 * the same model. add puts the newest car first and makes it the only current one; findCurrent and
 * excludeCurrent split a loaded list for display.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A car saved on the device, kept as a JSON array in the "car_entries" preferences; one is current.
 */
public class CarEntry {
	public Long brandId;
	public Long parentId;
	public Long modelId;
	public String modelName;
	public String brandName;
	public String updateTime;
	boolean current;

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("car_entries", Context.MODE_PRIVATE);
	}

	/**
	 * Returns an empty list when nothing is saved. If an entry is malformed, parsing stops and the
	 * cars read so far are returned. A missing id stays null, while a missing name or time reads
	 * as an empty string.
	 */
	public static List loadAll(Context context) {
		List cars = new ArrayList();
		try {
			JSONArray array = new JSONArray(prefs(context).getString("cars", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				CarEntry car = new CarEntry();
				car.brandId = o.has("brandId") ? Long.valueOf(o.getLong("brandId")) : null;
				car.parentId = o.has("parentId") ? Long.valueOf(o.getLong("parentId")) : null;
				car.modelId = o.has("modelId") ? Long.valueOf(o.getLong("modelId")) : null;
				car.modelName = o.optString("modelName");
				car.brandName = o.optString("brandName");
				car.updateTime = o.optString("updateTime");
				car.current = o.optBoolean("current");
				cars.add(car);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cars;
	}

	static void saveAll(List cars, Context context) {
		JSONArray array = new JSONArray();
		try {
			for (Iterator it = cars.iterator(); it.hasNext();) {
				CarEntry car = (CarEntry) it.next();
				JSONObject o = new JSONObject();
				// Putting a null id removes the key, and loadAll then reads that id back as null.
				o.put("brandId", car.brandId);
				o.put("parentId", car.parentId);
				o.put("modelId", car.modelId);
				o.put("modelName", car.modelName);
				o.put("brandName", car.brandName);
				o.put("updateTime", car.updateTime);
				o.put("current", car.current);
				array.put(o);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// commit writes synchronously. If an entry fails partway through, the entries built before
		// it are still written.
		prefs(context).edit().putString("cars", array.toString()).commit();
	}

	boolean sameModel(CarEntry other) {
		// The comparison is null-safe: two cars without a model id count as the same model.
		return modelId == null ? other.modelId == null : modelId.equals(other.modelId);
	}

	/**
	 * Saves the car as the current one, in place of a saved car of the same model.
	 */
	public static void add(CarEntry car, Context context) {
		List cars = loadAll(context);
		for (Iterator it = cars.iterator(); it.hasNext();) {
			CarEntry saved = (CarEntry) it.next();
			// A saved car of the same model is dropped so the new car replaces it, and every other
			// car loses its current flag.
			if (saved.sameModel(car)) {
				it.remove();
			} else {
				saved.current = false;
			}
		}
		car.current = true;
		// Inserting at index 0 keeps the most recently added car at the front.
		cars.add(0, car);
		saveAll(cars, context);
	}

	public static void remove(CarEntry car, Context context) {
		// Removes every saved car of that model. No other car is made current, so removing the
		// current car leaves none current.
		List cars = loadAll(context);
		for (Iterator it = cars.iterator(); it.hasNext();) {
			if (((CarEntry) it.next()).sameModel(car)) {
				it.remove();
			}
		}
		saveAll(cars, context);
	}

	public static void select(CarEntry car, Context context) {
		List cars = loadAll(context);
		for (Iterator it = cars.iterator(); it.hasNext();) {
			CarEntry saved = (CarEntry) it.next();
			// Each car of the same model becomes current and the rest are cleared; if nothing
			// matches, no car is current.
			saved.current = saved.sameModel(car);
		}
		saveAll(cars, context);
	}

	/**
	 * Returns the first car flagged current, or null when none is.
	 */
	public static CarEntry findCurrent(List cars) {
		for (Iterator it = cars.iterator(); it.hasNext();) {
			CarEntry car = (CarEntry) it.next();
			if (car.current) {
				return car;
			}
		}
		return null;
	}

	public static List excludeCurrent(List cars) {
		List others = new ArrayList();
		for (Iterator it = cars.iterator(); it.hasNext();) {
			CarEntry car = (CarEntry) it.next();
			if (!car.current) {
				others.add(car);
			}
		}
		return others;
	}
}
