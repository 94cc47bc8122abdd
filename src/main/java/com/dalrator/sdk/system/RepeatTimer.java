/*
 * Tracks the most recently created timer in a static field so it can be stopped from anywhere.
 */
package com.dalrator.sdk.system;

import java.util.Timer;
import java.util.TimerTask;

/** A timer that runs a task again and again; a new one replaces the last, which resetTimer stops. */
public class RepeatTimer extends Timer {
	private static RepeatTimer current;

	public RepeatTimer() {
		// The true flag makes the timer thread a daemon, so it does not keep the process alive.
		super("RepeatTimer", true);
		current = this;
	}

	public static void resetTimer() {
		if (current != null) {
			current.cancel();
			// Clearing the field makes a second reset a no-op until a new timer is created.
			current = null;
		}
	}

	public void scheduleTask(TimerTask task, long delay, long period) {
		schedule(task, delay, period);
	}
}
