/*
 * A Handler bound to the looper passed in, so its messages run on that looper's thread.
 */
package com.dalrator.sdk.handler;

import android.os.Handler;
import android.os.Looper;

/** The app's shared handler; once registered it receives the engine's events (obj = EngineEvent). */
public class AppHandler extends Handler {
	public AppHandler(Looper looper) {
		super(looper);
	}
}
