/*
 * A RelativeLayout subclass with only the constructor that layout inflation uses.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AyRelativeLayout extends RelativeLayout {

	public AyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
