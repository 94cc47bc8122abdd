/*
 * A module type with nothing beyond the constructor that forwards the context.
 */
package com.dalrator.sdk.ui.module.feature.promo.coupon;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class CouponModule extends SpotliveModule {

	public CouponModule(Context context) {
		super(context);
	}
}
