/*
 * Stores and reads the Ratings rows the server sends for an item, through
 * SpotliveEngine.ratingsDao: saveRatings parses and upserts a JSON array, getRatings lists the
 * rows, and queryMaxTime gives the newest createdTime.
 */
package com.dalrator.sdk.engine;

import com.dalrator.sdk.ormdb.entities.CoreData.Ratings;
import com.dalrator.sdk.ormdb.entities.CoreData.RatingsDao;
import com.dalrator.sdk.tools.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ratings kept on the device, per rated item, newest first.
 */
public class RatingStore {

	public static List getRatings(Long itemId) {
		// createdTime is a string column, so this order is by text, which matches numeric order
		// while all times have the same number of digits.
		return SpotliveEngine.ratingsDao.queryBuilder()
				.where(RatingsDao.Properties.ItemId.eq(itemId))
				.orderDesc(RatingsDao.Properties.CreatedTime).list();
	}

	/**
	 * Stores the server's JSON array of ratings under itemId, replacing those with the same id.
	 * A body that is not such an array stores nothing.
	 */
	public static void saveRatings(String json, Long itemId) {
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Ratings rating = new Ratings();
				// The row key is the server's id, so insertOrReplace overwrites a rating saved
				// earlier instead of adding a second copy.
				rating.setId(o.getLong("id"));
				rating.setItemId(itemId);
				// id, rating and createdTime are required and throw when missing; evaluation falls
				// back to an empty string and socialUser to null.
				rating.setRating(o.getInt("rating"));
				rating.setEvaluation(o.optString("evaluation"));
				rating.setCreatedTime(o.getString("createdTime"));
				rating.setSocialUser(o.optString("socialUser", null));
				SpotliveEngine.ratingsDao.insertOrReplace(rating);
			}
		} catch (Exception e) {
			// One bad element stops the loop, but the ratings inserted before it stay stored,
			// since there is no transaction.
			Logger.log("RatingStore", "not saved: " + e);
		}
	}

	public static void deleteRating(Long id) {
		SpotliveEngine.ratingsDao.deleteByKey(id);
	}

	/**
	 * The newest stored createdTime (seconds) for the item, "0" when none is stored.
	 */
	public static String queryMaxTime(Long itemId) {
		// unique() gives null when there are no rows, which yields the "0" default, and limit(1)
		// keeps it from throwing when there are several.
		Ratings newest = (Ratings) SpotliveEngine.ratingsDao.queryBuilder()
				.where(RatingsDao.Properties.ItemId.eq(itemId))
				.orderDesc(RatingsDao.Properties.CreatedTime).limit(1).unique();
		return newest == null ? "0" : newest.getCreatedTime();
	}
}
