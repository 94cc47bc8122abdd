/*
 * Listens to an animation for a FastOrderModule. When the slide-out ends, it sets the module's car
 * list to GONE, so the list stops taking space and touches.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the car list once it has slid out.
 */
class SlideOutListener implements Animation.AnimationListener {
	final FastOrderModule module;

	SlideOutListener(FastOrderModule module) {
		this.module = module;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		module.carList.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
