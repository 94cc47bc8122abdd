/*
 * Extends SpotliveModule, adding nothing beyond forwarding the Context to the parent constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ExplorerModule extends SpotliveModule {

	public ExplorerModule(Context context) {
		super(context);
	}
}
