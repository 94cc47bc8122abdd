/*
 * Extends SpotliveModule with no members of its own beyond a constructor forwarding the Context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class NearbyShopListModule extends SpotliveModule {

	public NearbyShopListModule(Context context) {
		super(context);
	}
}
