/*
 * Only passes the context to SpotliveModule; it declares no behavior of its own.
 */
package com.dalrator.sdk.ui.module.feature.reserve;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ReserveModule extends SpotliveModule {

	public ReserveModule(Context context) {
		super(context);
	}
}
