/*
 * A SpotliveModule subclass whose one constructor passes the Context up, adding nothing else.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class VenueModule extends SpotliveModule {

	public VenueModule(Context context) {
		super(context);
	}
}
