/*
 * Mutable session state; spotId starts at -1 before any tab is chosen, and the activity is held
 * weakly so the session never keeps it alive.
 */
package com.dalrator.sdk.handler;

import java.lang.ref.WeakReference;

/** The state of the current use session: its activity, selected tab and start time. */
public class SessionHandler {
	public WeakReference activity;
	public int spotId = -1;
	public long startTime;
}
