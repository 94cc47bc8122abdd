/*
 * Keeps a name and package and shows them as the title and message of an alert.
 */
package com.dalrator.sdk.common;

import android.app.AlertDialog;
import android.content.Context;

/** Shows the app's name and package. */
public class AppNameDialogHelper {

	private String name;
	private String packageName;

	public AppNameDialogHelper(String name, String packageName) {
		this.name = name;
		this.packageName = packageName;
	}

	public void show(Context context) {
		// A null listener makes OK only close the dialog.
		new AlertDialog.Builder(context).setTitle(name).setMessage(packageName)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
