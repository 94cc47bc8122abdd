/*
 * An activity that reads two ids from its intent, wraps them in an EngineEvent and hands it to a
 * ShareGalleryModule it shows full screen, then releases the module and unstacks itself on
 * destroy.
 */
package com.dalrator.sdk.ui.stage.ayshare;

import android.app.Activity;
import android.os.Bundle;

import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ui.module.ShareGalleryModule;

/**
 * Shows the share gallery of the item named in the extras share_itemId and share_parentId.
 */
public class AyShareActivity extends Activity {
	private ShareGalleryModule module;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// stacked so the title bar's back view finishes it
		ActivityStack.push(this);
		String itemId = getIntent().getStringExtra("share_itemId");
		String parentId = getIntent().getStringExtra("share_parentId");
		module = new ShareGalleryModule(this);
		setContentView(module);
		// share_itemId must be a decimal number, since Long.valueOf throws on null or other text;
		// a missing share_parentId becomes null, and the event type is always 0.
		module.bindEvent(new EngineEvent(Long.valueOf(itemId), parentId == null ? null : Long.valueOf(parentId), 0));
	}

	@Override
	protected void onDestroy() {
		module.release();
		ActivityStack.pop(this);
		super.onDestroy();
	}
}
