/*
 * Extends SpotliveModule, adding nothing except a constructor that forwards the Context upward.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ListModule extends SpotliveModule {

	public ListModule(Context context) {
		super(context);
	}
}
