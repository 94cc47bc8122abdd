/*
 * Adds nothing to SpotliveModule; its constructor only passes the context.
 */
package com.dalrator.sdk.ui.module.partner;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PartnerNearbyListModule extends SpotliveModule {

	public PartnerNearbyListModule(Context context) {
		super(context);
	}
}
