/*
 * A module with only the base title bar, content area and behaviour.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ShoppingModule extends SpotliveModule {

	public ShoppingModule(Context context) {
		super(context);
	}
}
