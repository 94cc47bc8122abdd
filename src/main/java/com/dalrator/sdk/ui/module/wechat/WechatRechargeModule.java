/*
 * A SpotliveModule with no behaviour of its own, built only from a Context.
 */
package com.dalrator.sdk.ui.module.wechat;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class WechatRechargeModule extends SpotliveModule {

	public WechatRechargeModule(Context context) {
		super(context);
	}
}
