/*
 * Extends SpotliveModule and only hands the Context on to the parent constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ImageTextModule extends SpotliveModule {

	public ImageTextModule(Context context) {
		super(context);
	}
}
