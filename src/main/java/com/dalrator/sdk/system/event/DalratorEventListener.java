/*
 * Holds a static list of handlers and queues each engine event to all of them.
 */
package com.dalrator.sdk.system.event;

import android.os.Handler;

import com.dalrator.sdk.engine.event.EngineEvent;

import java.util.ArrayList;
import java.util.List;

/** The engine's event listeners: handlers that get each posted event as a message (obj = event). */
public class DalratorEventListener {
	private static final List listeners = new ArrayList();

	public static synchronized void addListener(Handler listener) {
		// Duplicates are kept, so a handler added twice receives every event twice.
		listeners.add(listener);
	}

	public static synchronized void clearListeners() {
		listeners.clear();
	}

	/** Sends the event to every listener, on the listener's own thread. */
	public static synchronized void dispatch(EngineEvent event) {
		for (int i = 0; i < listeners.size(); i++) {
			Handler listener = (Handler) listeners.get(i);
			// Each message uses what 0. sendMessage only queues it, so handlers run later on their
			// own loopers and never inside this lock.
			listener.sendMessage(listener.obtainMessage(0, event));
		}
	}
}
