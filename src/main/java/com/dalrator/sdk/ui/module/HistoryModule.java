/*
 * Extends SpotliveModule; its one constructor just passes the Context to the parent.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class HistoryModule extends SpotliveModule {

	public HistoryModule(Context context) {
		super(context);
	}
}
