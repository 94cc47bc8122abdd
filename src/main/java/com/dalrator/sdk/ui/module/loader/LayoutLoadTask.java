/*
 * Registers itself with ModuleRuntime when built, then posts the name and the from and to bounds
 * as form fields in the background. When it finishes, it unregisters and saves the response body
 * under the name, but only when the code is 0. Holding the application context keeps the task from
 * holding on to the calling activity.
 */
package com.dalrator.sdk.ui.module.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.data.ApiResponse;

/** Loads the named layouts from..to and keeps the answer as setting (name, "layout"). */
public class LayoutLoadTask extends AsyncTask {
	private String name;
	private int from;
	private int to;
	private Context context;

	public LayoutLoadTask(String name, int from, int to, Context context) {
		this.name = name;
		this.from = from;
		this.to = to;
		this.context = context.getApplicationContext();
		ModuleRuntime.track(this);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return ModuleRuntime.post(context, "/mob-app/layout", new String[] { "name", name,
				"from", String.valueOf(from), "to", String.valueOf(to) });
	}

	@Override
	protected void onPostExecute(Object result) {
		ModuleRuntime.done(this);
		ApiResponse response = (ApiResponse) result;
		if (response.getCode() == 0) {
			EngineUtils.settingsHelper().putSetting(name, response.getBody(), "layout");
		}
	}
}
