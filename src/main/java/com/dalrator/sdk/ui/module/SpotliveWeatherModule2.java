/*
 * A module that keeps the base title bar, content area and behaviour.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotliveWeatherModule2 extends SpotliveModule {

	public SpotliveWeatherModule2(Context context) {
		super(context);
	}
}
