/*
 * A SpotliveModule subclass that only passes its Context to the parent constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MapModule extends SpotliveModule {

	public MapModule(Context context) {
		super(context);
	}
}
