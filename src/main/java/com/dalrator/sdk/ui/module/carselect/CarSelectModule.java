/*
 * A module type that adds nothing to SpotliveModule; its constructor only passes the context on.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class CarSelectModule extends SpotliveModule {

	public CarSelectModule(Context context) {
		super(context);
	}
}
