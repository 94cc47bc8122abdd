/*
 * A module type with no behavior past forwarding the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.partner;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PartnerLoginModule extends SpotliveModule {

	public PartnerLoginModule(Context context) {
		super(context);
	}
}
