/*
 * An EditText that passes the full text length, not the size of the change, to an optional
 * listener.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that reports the length of its text after every change.
 */
public class AyEditText extends EditText {

	public interface LengthChangeListener {
		void onLengthChanged(int length);
	}

	private LengthChangeListener lengthListener;

	public AyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLengthListener(LengthChangeListener listener) {
		lengthListener = listener;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Checked for null because TextView can call onTextChanged while the super constructor
		// runs, before any listener is set.
		if (lengthListener != null) {
			lengthListener.onLengthChanged(text.length());
		}
	}
}
