/*
 * Extends SpotliveModule, with a single constructor that passes the Context up and nothing more.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PullToRefreshModule extends SpotliveModule {

	public PullToRefreshModule(Context context) {
		super(context);
	}
}
