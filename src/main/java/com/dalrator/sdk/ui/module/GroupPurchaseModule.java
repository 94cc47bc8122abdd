/*
 * A SpotliveModule subclass that only forwards its Context to SpotliveModule's constructor,
 * nothing more.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class GroupPurchaseModule extends SpotliveModule {

	public GroupPurchaseModule(Context context) {
		super(context);
	}
}
