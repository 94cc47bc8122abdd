/*
 * A dialog button listener that relaunches SpotliveTabBarRootActivity in a fresh task and finishes
 * the activity it was given, whichever button was pressed.
 */
package com.dalrator.sdk.ui.stage;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/** Restarts the app from its root activity. */
public class RestartDialogListener implements DialogInterface.OnClickListener {

	final Activity activity;

	public RestartDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, SpotliveTabBarRootActivity.class);
		// CLEAR_TASK only works together with NEW_TASK; the two drop every activity of the current
		// task before the root activity starts.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
