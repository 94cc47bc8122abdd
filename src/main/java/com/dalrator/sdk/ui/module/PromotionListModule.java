/*
 * A SpotliveModule subclass that hands its Context to the parent and defines nothing else.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PromotionListModule extends SpotliveModule {

	public PromotionListModule(Context context) {
		super(context);
	}
}
