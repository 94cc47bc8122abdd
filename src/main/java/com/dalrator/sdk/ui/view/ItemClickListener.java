/*
 * Opens the tapped item of a line view row through EngineUtils.openItem, passing its ids, type,
 * option, layout, the next UI preferences and the holder's source, but only when
 * AccessGuard.isAllowed() returns true.
 */
package com.dalrator.sdk.ui.view;

import android.view.View;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.AccessGuard;

class ItemClickListener implements View.OnClickListener {
	private final Item item;
	final Touch58LineView.LineItemHolder holder;
	
	ItemClickListener(final Touch58LineView.LineItemHolder holder, final Item item) {
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// The item type is stored as text and parsed here, so a non-numeric type throws
		// NumberFormatException out of onClick.
		if (AccessGuard.isAllowed())
			EngineUtils.openItem(item.getItemId(), item.getParentId(), Integer.parseInt(item.getType()),
					item.getOption1(), item.getSpotLayout(), SpotliveEngine.nextUiPreferences,
					holder.source);
	}
}
