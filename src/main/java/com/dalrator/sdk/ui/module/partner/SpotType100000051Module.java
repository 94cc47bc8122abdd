/*
 * Only a context-forwarding constructor; all behavior comes from SpotliveModule.
 */
package com.dalrator.sdk.ui.module.partner;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotType100000051Module extends SpotliveModule {

	public SpotType100000051Module(Context context) {
		super(context);
	}
}
