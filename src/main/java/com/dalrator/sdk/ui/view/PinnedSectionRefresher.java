/*
 * Wraps a call to the list view's refreshHeader in a Runnable, so a header refresh can be posted
 * to run later.
 */
package com.dalrator.sdk.ui.view;

class PinnedSectionRefresher implements Runnable {
	
	final PinnedSectionListView listView;
	
	PinnedSectionRefresher(PinnedSectionListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.refreshHeader();
	}
}
