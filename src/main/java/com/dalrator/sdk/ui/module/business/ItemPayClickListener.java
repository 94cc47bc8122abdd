/*
 * Click handler for a product row's pay button. It shows a short toast with the row's zero-based
 * position, so the first row shows 0, and reaches the context through the adapter's owning module.
 */
package com.dalrator.sdk.ui.module.business;

import android.view.View;
import android.widget.Toast;

class ItemPayClickListener implements View.OnClickListener {
	final BusinessDetailsModule.ProductAdapter adapter;
	private final int index;

	ItemPayClickListener(BusinessDetailsModule.ProductAdapter productAdapter, int position) {
		adapter = productAdapter;
		index = position;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(adapter.owner.context, "支付第" + index + "个商品", Toast.LENGTH_SHORT).show();
	}

}
