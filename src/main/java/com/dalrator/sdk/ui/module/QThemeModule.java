/*
 * A SpotliveModule subclass whose constructor only forwards the Context to its parent.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class QThemeModule extends SpotliveModule {

	public QThemeModule(Context context) {
		super(context);
	}
}
