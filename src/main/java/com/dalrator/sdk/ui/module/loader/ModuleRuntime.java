/*
 * Keeps a shared list of loader tasks under the class lock. Tasks add themselves when they are
 * built and remove themselves when they finish, and release cancels whatever is left and empties
 * the list. post builds a form POST to the configured server address plus the path and runs it
 * through EngineUtils.
 */
package com.dalrator.sdk.ui.module.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.broker.params.ParamsBuilder;
import com.dalrator.sdk.engine.data.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/** Runs the startup loaders: posts their forms to the server and cancels the unfinished ones on release. */
public class ModuleRuntime {
	private static final List tasks = new ArrayList();

	/** Starts with no loaders. */
	public static synchronized void init(Context context) {
		tasks.clear();
	}

	public static synchronized void release() {
		for (int i = 0; i < tasks.size(); i++) {
			((AsyncTask) tasks.get(i)).cancel(true);
		}
		tasks.clear();
	}

	static synchronized void track(AsyncTask task) {
		tasks.add(task);
	}

	static synchronized void done(AsyncTask task) {
		tasks.remove(task);
	}

	/** Posts the form (name, value, name, value, ...) to serverUrl + path. */
	static ApiResponse post(Context context, String path, String[] form) {
		HttpPost post = new HttpPost(AppConstants.serverUrl + path);
		List pairs = new ArrayList();
		// Values are taken in pairs; an odd trailing name is dropped, e.g. {a, 1, b} posts only
		// a=1.
		for (int i = 0; i + 1 < form.length; i += 2) {
			pairs.add(new BasicNameValuePair(form[i], form[i + 1]));
		}
		ParamsBuilder.setForm(post, pairs, null);
		return EngineUtils.executeRequest(post, context);
	}
}
