/*
 * Extends SpotliveModule and only hands the given Context to the parent constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class VenueGuideModule extends SpotliveModule {

	public VenueGuideModule(Context context) {
		super(context);
	}
}
