/*
 * Builds 300 ms vertical slide animations measured in the view's own height.
 */
package com.dalrator.sdk.tools;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for a panel that comes up from the bottom and goes back down.
 */
public class AnimationUtils2 {

	public static Animation inAnimation() {
		return slide(1f, 0f);
	}

	public static Animation outAnimation() {
		return slide(0f, 1f);
	}

	private static Animation slide(float fromY, float toY) {
		// Y values are fractions of the view's height: 1 is one full height below its place and 0
		// is its laid-out position.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(300);
		return animation;
	}
}
