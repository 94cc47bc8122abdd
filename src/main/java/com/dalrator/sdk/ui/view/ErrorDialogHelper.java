/*
 * Builds and shows a new AlertDialog on each call, using the context and the optional listener
 * stored beforehand; showMessage does the same as show.
 */
package com.dalrator.sdk.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a message in an AlertDialog. With a listener set, OK calls it and a Cancel button is
 * added.
 */
public class ErrorDialogHelper {

	private Context context;
	private DialogInterface.OnClickListener listener;

	public ErrorDialogHelper(Context context) {
		this.context = context;
	}

	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public void show(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// With no listener set, the OK button only dismisses the dialog.
		builder.setPositiveButton(android.R.string.ok, listener);
		if (listener != null) {
			// Cancel has no listener of its own and only dismisses, so the caller hears about OK
			// alone.
			builder.setNegativeButton(android.R.string.cancel, null);
		}
		builder.show();
	}

	public void showMessage(String title, String message) {
		show(title, message);
	}
}
