/*
 * A TextView subclass with only the constructor that layout inflation uses.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AyTextView extends TextView {

	public AyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
