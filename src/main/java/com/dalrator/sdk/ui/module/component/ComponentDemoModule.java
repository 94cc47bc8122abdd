/*
 * Only forwards the context to SpotliveModule; it has no members of its own.
 */
package com.dalrator.sdk.ui.module.component;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ComponentDemoModule extends SpotliveModule {

	public ComponentDemoModule(Context context) {
		super(context);
	}
}
