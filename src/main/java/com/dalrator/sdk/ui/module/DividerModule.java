/*
 * Extends SpotliveModule and only passes the given Context to the parent constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class DividerModule extends SpotliveModule {

	public DividerModule(Context context) {
		super(context);
	}
}
