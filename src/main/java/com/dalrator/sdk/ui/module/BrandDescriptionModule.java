/*
 * A module that keeps the base title bar, content area and behaviour.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class BrandDescriptionModule extends SpotliveModule {

	public BrandDescriptionModule(Context context) {
		super(context);
	}
}
