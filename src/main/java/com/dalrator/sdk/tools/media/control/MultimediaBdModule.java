/*
 * A module that keeps the base title bar, content area and behaviour.
 */
package com.dalrator.sdk.tools.media.control;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MultimediaBdModule extends SpotliveModule {

	public MultimediaBdModule(Context context) {
		super(context);
	}
}
