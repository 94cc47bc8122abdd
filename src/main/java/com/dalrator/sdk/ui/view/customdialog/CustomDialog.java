/*
 * The builder creates the CustomDialog up front, and each setter changes it directly; create hands
 * back that same instance, so every create call on one builder returns the same dialog.
 */
package com.dalrator.sdk.ui.view.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a positive and a negative button, made by its builder.
 */
public class CustomDialog extends AlertDialog {

	/**
	 * Package-private, so other packages can get a dialog only through CustomDialogBuilder.
	 */
	CustomDialog(Context context) {
		super(context);
	}

	public static class CustomDialogBuilder {
		private Context context;
		private CustomDialog dialog;

		public CustomDialogBuilder(Context context) {
			this.context = context;
			dialog = new CustomDialog(context);
		}

		public CustomDialogBuilder setMessage(String message) {
			dialog.setMessage(message);
			return this;
		}

		public CustomDialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
			// The text resource is resolved now with the builder's context; a null listener leaves
			// the button only dismissing the dialog.
			dialog.setButton(BUTTON_POSITIVE, context.getString(textResId), listener);
			return this;
		}

		public CustomDialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, context.getString(textResId), listener);
			return this;
		}

		public CustomDialog create() {
			return dialog;
		}
	}
}
