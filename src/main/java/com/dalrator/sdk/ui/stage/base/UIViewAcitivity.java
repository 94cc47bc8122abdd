/*
 * Base activity holding the module that a subclass creates and shows; rootModule stays null until
 * the subclass sets it.
 */
package com.dalrator.sdk.ui.stage.base;

import android.app.Activity;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

/** An activity that shows one module. */
public abstract class UIViewAcitivity extends Activity {

	protected SpotliveModule rootModule;

	public SpotliveModule getRootModule() {
		return rootModule;
	}
}
