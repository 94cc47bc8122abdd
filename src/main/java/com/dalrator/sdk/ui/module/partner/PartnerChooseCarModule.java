/*
 * Declares nothing beyond a constructor that hands the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.partner;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PartnerChooseCarModule extends SpotliveModule {

	public PartnerChooseCarModule(Context context) {
		super(context);
	}
}
