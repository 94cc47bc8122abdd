/*
 * A Handler bound to the main looper, whatever thread constructs it.
 */
package com.dalrator.sdk.ui.stage;

import android.os.Handler;
import android.os.Looper;

/** Runs what is posted to it on the main thread. */
public class RootStaticHandler extends Handler {

	public RootStaticHandler() {
		super(Looper.getMainLooper());
	}
}
