/*
 * Keeps a static, newest-last list of weak references to open activities, so activities can be
 * reached and finished from anywhere without the list keeping them in memory. push adds an
 * activity, pop takes it out, popActivity and clear finish from the top down, and currentActivity
 * falls back to the tab host when nothing is stacked.
 */
package com.dalrator.myapp;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The stages the user opened, the newest last. */
public class ActivityStack {

	private static final List stack = new ArrayList();

	public static void push(Activity activity) {
		stack.add(new WeakReference(activity));
	}

	/** Takes the activity off the stack. */
	public static void pop(Activity activity) {
		// Walks backwards so that removing index i does not shift the entries still to be checked;
		// every entry for the activity goes, duplicates included.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (((WeakReference) stack.get(i)).get() == activity)
				stack.remove(i);
		}
	}

	/** Finishes the top activity. */
	public static void popActivity() {
		if (!stack.isEmpty()) {
			Activity top = (Activity) ((WeakReference) stack.remove(stack.size() - 1)).get();
			if (top != null)
				top.finish();
		}
	}

	/** Finishes every activity on the stack. */
	public static void clear() {
		while (!stack.isEmpty())
			popActivity();
	}

	/** The top activity; with no stage stacked, the tab host, whose tabs' dialogs belong to it. */
	public static WeakReference currentActivity() {
		// A new WeakReference is built on each call, and it holds null when CrashApplication has
		// not been created or no activity is registered.
		if (stack.isEmpty())
			return new WeakReference(CrashApplication.getInstance() == null ? null : CrashApplication.getInstance().tabHost());
		return (WeakReference) stack.get(stack.size() - 1);
	}
}
