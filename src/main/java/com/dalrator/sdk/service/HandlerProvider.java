/*
 * Creates engine event handlers and adds them to the shared listener list.
 */
package com.dalrator.sdk.service;

import android.content.Context;

import com.dalrator.sdk.handler.AppHandler;
import com.dalrator.sdk.system.event.DalratorEventListener;

public class HandlerProvider {

	public static AppHandler create(Context context) {
		// Binding the handler to the main looper makes every event it receives run on the UI
		// thread.
		return new AppHandler(context.getMainLooper());
	}

	/** The handler then receives every event the engine posts. */
	public static void register(Context context, AppHandler handler) {
		DalratorEventListener.addListener(handler);
	}
}
