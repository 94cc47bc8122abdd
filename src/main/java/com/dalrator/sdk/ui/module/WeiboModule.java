/*
 * Extends SpotliveModule; its single constructor forwards the Context and nothing else is defined.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class WeiboModule extends SpotliveModule {

	public WeiboModule(Context context) {
		super(context);
	}
}
