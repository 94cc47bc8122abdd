/*
 * A SpotliveModule subclass with nothing beyond the forwarding constructor.
 */
package com.dalrator.sdk.ui.module.contacts;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ContactsModule extends SpotliveModule {

	public ContactsModule(Context context) {
		super(context);
	}
}
