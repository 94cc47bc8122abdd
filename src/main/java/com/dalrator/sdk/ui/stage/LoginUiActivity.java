/*
 * A Stage that, once created, publishes itself in the static current so that sign-in code
 * elsewhere can finish it.
 */
package com.dalrator.sdk.ui.stage;

import android.app.Activity;
import android.os.Bundle;

import com.dalrator.sdk.ui.stage.core.Stage;

/** The stage of the login screen; a successful sign-in finishes current. */
public class LoginUiActivity extends Stage {

	public static Activity current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so current only ever holds a stage whose module is already
		// built and shown.
		current = this;
	}
}
