/*
 * Refreshes the pinned section header of a PinnedSectionListView whenever its adapter reports that
 * the data changed or was invalidated.
 */
package com.dalrator.sdk.ui.view;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
	
	final PinnedSectionListView listView;
	
	PinnedSectionDataObserver(PinnedSectionListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onChanged() {
		listView.refreshHeader();
	}
	
	@Override
	public void onInvalidated() {
		listView.refreshHeader();
	}
}
