/*
 * A centred LinearLayout whose text and colours all go through one lazily found label, so the
 * text, size and style calls work whether the label came from the layout or was created. setStyle
 * builds pressed and normal state lists for both the background and the label's text colour.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button made of a LinearLayout and its label. A TextView declared as the first child in a
 * layout is used as the label; otherwise the button adds its own.
 */
public class AyButton extends LinearLayout {

	private TextView label;

	public AyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	private TextView label() {
		// The label is fixed on first use: if that use comes before inflated children are added,
		// the button creates its own label.
		if (label == null) {
			if (getChildCount() > 0 && getChildAt(0) instanceof TextView) {
				label = (TextView) getChildAt(0);
			} else {
				label = new TextView(getContext());
				label.setGravity(Gravity.CENTER);
				addView(label);
			}
			// The label then takes on the button's pressed state, so its pressed colour shows when
			// the button itself is touched.
			label.setDuplicateParentStateEnabled(true);
		}
		return label;
	}

	public void setButtonText(String text) {
		label().setText(text);
	}

	public void setLabel(String text) {
		setButtonText(text);
	}

	public void setTitle(String text) {
		setButtonText(text);
	}

	public void setButtonTextSize(int size) {
		label().setTextSize(size);
	}

	/**
	 * Background and label colour for the normal and the pressed state.
	 */
	public void setStyle(int normalRes, int pressedRes, int normalColor, int pressedColor) {
		// The pressed state is added first because a StateListDrawable picks the first matching
		// entry, and the empty set matches every state.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressedRes));
		background.addState(new int[0], getResources().getDrawable(normalRes));
		setBackgroundDrawable(background);
		// The same order applies here: a pressed button gets pressedColor, and any other state
		// gets normalColor.
		label().setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
				new int[] { pressedColor, normalColor }));
	}

	public void setStateStyle(int normalRes, int pressedRes, int normalColor, int pressedColor) {
		setStyle(normalRes, pressedRes, normalColor, pressedColor);
	}
}
