/*
 * Application object that publishes itself as a static singleton and opens the engine database in
 * onCreate, and keeps a list of registered activities whose newest entry stands for the tab host.
 */
package com.dalrator.myapp;

import android.app.Activity;
import android.app.Application;

import com.dalrator.sdk.engine.SpotliveEngine;

import java.util.ArrayList;
import java.util.List;

public class CrashApplication extends Application {

	private static CrashApplication instance;
	private List activities = new ArrayList();

	public static CrashApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the database is opened, so getInstance returns null only before onCreate has
		// run.
		instance = this;
		SpotliveEngine.initDatabase(this);
	}

	public void registerActivity(Activity activity) {
		activities.add(activity);
	}

	/** The newest registered activity (the tab host), or null. */
	public Activity tabHost() {
		return activities.isEmpty() ? null : (Activity) activities.get(activities.size() - 1);
	}
}
