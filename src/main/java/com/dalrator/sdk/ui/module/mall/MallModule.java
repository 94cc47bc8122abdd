/*
 * Only forwards the context to SpotliveModule; nothing else is declared.
 */
package com.dalrator.sdk.ui.module.mall;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MallModule extends SpotliveModule {

	public MallModule(Context context) {
		super(context);
	}
}
