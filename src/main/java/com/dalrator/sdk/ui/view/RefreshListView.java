/*
 * A ListView whose bindAdapter and setRefreshAdapter both simply set the adapter, with no refresh
 * behaviour of their own.
 */
package com.dalrator.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class RefreshListView extends ListView {

	public RefreshListView(Context context) {
		super(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setRefreshAdapter(ListAdapter adapter) {
		bindAdapter(adapter);
	}
}
