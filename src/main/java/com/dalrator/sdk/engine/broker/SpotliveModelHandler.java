/*
 * Keeps an item's stored children in step with the server. request queues a load on one
 * single-thread executor, so loads run in order and never overlap; load posts the event's item id
 * as parentId, parses the returned JSON array into Item rows, and in one transaction deletes the
 * rows under that item and under every returned item before inserting the new ones. The outcome
 * reaches the main thread through a Handler on the main looper, and release drops outcomes not yet
 * delivered.
 */
package com.dalrator.sdk.engine.broker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.broker.params.ParamsBuilder;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ormdb.entities.CoreData.ItemDao;
import com.dalrator.sdk.ui.module.callback.ActivityCallback;

/**
 * Fetches the items under an event's item from the server, one request after another on a
 * background thread, and stores them in place of the ones stored before.
 */
public class SpotliveModelHandler {

	private Context context;
	/**
	 * One worker thread; after stop, the executor rejects any further request with an exception.
	 */
	private ExecutorService worker = Executors.newSingleThreadExecutor();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whatever thread created this
	 * object.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public SpotliveModelHandler(Context appContext) {
		this.context = appContext;
	}

	/** The callback, when given, hears onLoadFinished or onFailure(message) on the main thread. */
	public void request(final EngineEvent event, final ActivityCallback callback) {
		worker.execute(new Runnable() {
			public void run() {
				// An exception other than JSONException, such as a database error, ends the
				// runnable without any callback.
				final String error = load(event);
				if (callback != null) {
					mainHandler.post(new Runnable() {
						public void run() {
							if (error == null) {
								callback.onLoadFinished();
							} else {
								callback.onFailure(error);
							}
						}
					});
				}
			}
		});
	}

	public void enqueue(EngineEvent event) {
		request(event, null);
	}

	public void stop() {
		worker.shutdownNow();
	}

	/** Drops the callbacks not yet delivered. */
	public void release(Context context) {
		// A null token removes every pending callback on this handler; loads still running will
		// post again afterwards.
		mainHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * The server sends the whole subtree under the item, flat. The rows under the item and under
	 * every item sent are replaced. Returns null when stored, else what went wrong.
	 */
	private String load(EngineEvent event) {
		HttpPost post = new HttpPost(AppConstants.itemsUrl);
		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("parentId", String.valueOf(event.getItemId())));
		ParamsBuilder.setForm(post, pairs, null);
		ApiResponse response = EngineUtils.executeRequest(post, context);
		// A non-200 status or an IO failure returns the body, the server's error text or the
		// exception text, as the failure message.
		if (response.getCode() != 0) {
			return response.getBody();
		}
		List items = new ArrayList();
		List parents = new ArrayList();
		// The event's own id is included so children it no longer has are deleted even when the
		// server returns an empty array.
		parents.add(event.getItemId());
		try {
			JSONArray array = new JSONArray(response.getBody());
			for (int i = 0; i < array.length(); i++) {
				Item item = toItem(array.getJSONObject(i));
				items.add(item);
				// Each returned item is also a parent to clear, because the flat array carries
				// grandchildren too.
				parents.add(item.getItemId());
			}
		} catch (JSONException e) {
			// A malformed body fails before any row is touched, so the old items stay.
			return e.getMessage();
		}
		SQLiteDatabase db = SpotliveEngine.itemDao.getDatabase();
		// Delete and insert share one transaction, so a failure in either rolls both back and the
		// old rows remain.
		db.beginTransaction();
		try {
			SpotliveEngine.itemDao.queryBuilder()
					.where(ItemDao.Properties.ParentId.in(parents)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			SpotliveEngine.itemDao.insertInTx(items);
			// Without this call endTransaction rolls everything back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return null;
	}

	private Item toItem(JSONObject json) {
		Item item = new Item();
		// The opt getters never throw: a missing number becomes 0 and a missing string an empty
		// string, so a malformed element still yields a row, e.g. parentId 0, the parent id of the
		// first level.
		item.setItemId(json.optLong("itemId"));
		item.setParentId(json.optLong("parentId"));
		item.setType(json.optString("type"));
		item.setTitle(json.optString("title"));
		item.setSubtitle(json.optString("subtitle"));
		item.setImage(json.optString("image"));
		item.setTime(json.optString("time"));
		item.setOption1(json.optString("option1"));
		item.setOption2(json.optString("option2"));
		item.setOption3(json.optString("option3"));
		item.setOption4(json.optString("option4"));
		item.setOption5(json.optString("option5"));
		item.setOption6(json.optString("option6"));
		item.setOption7(json.optString("option7"));
		item.setOption8(json.optString("option8"));
		item.setOption9(json.optString("option9"));
		item.setSpotLayout(json.optLong("spotLayout"));
		item.setSocialUser(json.optString("socialUser"));
		return item;
	}
}
