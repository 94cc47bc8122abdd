/*
 * Adds no behavior of its own; everything comes from SpotliveModule, and the constructor forwards
 * the context.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class CarSelectThemeModule extends SpotliveModule {

	public CarSelectThemeModule(Context context) {
		super(context);
	}
}
