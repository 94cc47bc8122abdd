/*
 * Keeps the current SessionHandler and records into it the activity, start time and selected spot
 * id.
 */
package com.dalrator.sdk.service;

import android.app.Activity;

import com.dalrator.sdk.handler.SessionHandler;

import java.lang.ref.WeakReference;

/** Starts a session when the root activity binds, follows the selected tab, ends it on refresh. */
public class SessionManager {
	public SessionHandler sessionHandler = new SessionHandler();

	public void attach(Activity activity) {
		// A weak reference lets the activity be collected while the session still exists.
		sessionHandler.activity = new WeakReference(activity);
		sessionHandler.startTime = System.currentTimeMillis();
	}

	public void select(int spotId) {
		sessionHandler.spotId = spotId;
	}

	public void refresh() {
		// Replacing the handler resets every session field; code still holding the old handler
		// keeps its old values.
		sessionHandler = new SessionHandler();
	}
}
