/*
 * A SpotliveModule subclass whose only code passes the given Context to SpotliveModule's
 * constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class NearbyShopMapModule extends SpotliveModule {

	public NearbyShopMapModule(Context context) {
		super(context);
	}
}
