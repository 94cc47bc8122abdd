/*
 * A module that keeps the base title bar, content area and behaviour.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotliveWebpageModule extends SpotliveModule {

	public SpotliveWebpageModule(Context context) {
		super(context);
	}
}
