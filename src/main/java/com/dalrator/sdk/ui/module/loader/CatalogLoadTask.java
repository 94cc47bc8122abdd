/*
 * Runs one background request. The constructor registers the task with ModuleRuntime so release
 * can cancel it, and doInBackground posts the key to the catalog path. onPostExecute then
 * unregisters the task and saves the response body, but only when the response code is 0.
 */
package com.dalrator.sdk.ui.module.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.data.ApiResponse;

/** Loads the catalog for a key and keeps the answer as setting (key, "catalog"). */
public class CatalogLoadTask extends AsyncTask {
	private Context context;
	private String key;

	public CatalogLoadTask(Context context) {
		this.context = context.getApplicationContext();
		ModuleRuntime.track(this);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		key = (String) params[0];
		return ModuleRuntime.post(context, "/mob-app/catalog", new String[] { "key", key });
	}

	@Override
	protected void onPostExecute(Object result) {
		ModuleRuntime.done(this);
		ApiResponse response = (ApiResponse) result;
		if (response.getCode() == 0) {
			EngineUtils.settingsHelper().putSetting(key, response.getBody(), "catalog");
		}
	}
}
