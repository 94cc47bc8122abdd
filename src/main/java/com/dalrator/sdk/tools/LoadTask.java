/*
 * Hands a callback to the main thread's message queue.
 */
package com.dalrator.sdk.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the callback on the main thread once the work in hand is done.
 */
public class LoadTask {
	public interface Callback {
		void onLoaded();
	}

	final Callback callback;
	final Handler handler = new Handler(Looper.getMainLooper());

	public LoadTask(Callback callback) {
		this.callback = callback;
	}

	public void load() {
		// Posting defers the callback to a later pass of the main loop, even when load is called
		// on the main thread.
		handler.post(new Runnable() {
			public void run() {
				callback.onLoaded();
			}
		});
	}
}
