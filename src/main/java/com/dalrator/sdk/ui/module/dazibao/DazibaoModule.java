/*
 * A module type with only a constructor that hands the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.dazibao;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class DazibaoModule extends SpotliveModule {

	public DazibaoModule(Context context) {
		super(context);
	}
}
