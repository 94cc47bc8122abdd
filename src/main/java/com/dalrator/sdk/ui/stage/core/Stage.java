/*
 * Each creation reads the next_ui preferences, asks SpotliveEngine.instance to build the module
 * for that type, theme and layout, shows it and binds it to an event with the same ids and type.
 * Resume, back and destroy are then forwarded to that module.
 */
package com.dalrator.sdk.ui.stage.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ui.stage.base.UIViewAcitivity;

/**
 * Shows the module for the item saved in the "next_ui" preferences (by the tab bar or
 * EngineUtils.openItem).
 */
public class Stage extends UIViewAcitivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A stage inside the tab host is not stacked: finishing it would finish the tab host.
		if (getParent() == null)
			ActivityStack.push(this);
		SharedPreferences prefs = getSharedPreferences("next_ui", Context.MODE_PRIVATE);
		// Unset keys fall back to the defaults given here, so next_ui must be written before this
		// stage starts.
		Long itemId = prefs.getLong("itemId", 0);
		Long parentId = prefs.getLong("parentId", 0);
		int type = prefs.getInt("type", 0);
		rootModule = SpotliveEngine.instance.createModule(type, prefs.getString("theme", ""),
				prefs.getLong("spotlayout", 0), this);
		setContentView(rootModule);
		rootModule.bindEvent(new EngineEvent(itemId, parentId, type));
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootModule.onShow();
	}

	@Override
	public void onBackPressed() {
		// handleBack returns true when the module used the key itself; only otherwise does the
		// stage close.
		if (!rootModule.handleBack())
			finish();
	}

	@Override
	protected void onDestroy() {
		rootModule.release();
		ActivityStack.pop(this);
		super.onDestroy();
	}
}
