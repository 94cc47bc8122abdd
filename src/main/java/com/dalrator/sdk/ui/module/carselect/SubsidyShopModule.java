/*
 * Lists installation shops in a RefreshListView. bindEvent sets the title, fills shops with four
 * fixed ShopInfo entries, then attaches a SubsidyShopAdapter and a click listener. A tap stores
 * the chosen shop in the static selectedShop and leaves the screen, so the choice outlives this
 * module instance.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SubsidyShopModule extends SpotliveModule {

	/**
	 * Static, so it is shared by all instances and keeps the last choice until it is overwritten.
	 */
	public static ShopInfo selectedShop;

	List shops;
	SubsidyShopAdapter shopAdapter;

	public SubsidyShopModule(Context context) {
		super(context);
		// Created here so that it exists before bindEvent adds it to contentLayout.
		refreshListView = new RefreshListView(context);
	}

	@Override
	public void bindEvent(EngineEvent e) {
		setModuleTitle("安装门店");

		// shops must be filled before initList, since the adapter's getCount reads shops.size().
		loadShops();
		initList();
	}

	// Fills the list with a fixed set of shops
	private void loadShops() {
		// The list object is reused and cleared, so a second call leaves four entries, not eight.
		if (null == shops) {
			shops = new ArrayList();
		} else {
			shops.clear();
		}

		ShopInfo shop1 = new ShopInfo();
		shop1.address = "北京市海淀区北土城";
		shop1.phone = "10000000000";
		shop1.fee = 50;

		ShopInfo shop2 = new ShopInfo();
		shop2.address = "北京市朝阳区北苑桥";
		shop2.phone = "10000000000";
		shop2.fee = 60;

		ShopInfo shop3 = new ShopInfo();
		shop3.address = "东城区北三环东路";
		shop3.phone = "10000000000";
		shop3.fee = 55;

		ShopInfo shop4 = new ShopInfo();
		shop4.address = "北京市朝阳区北五环";
		shop4.phone = "10000000000";
		shop4.fee = 45;

		shops.add(shop1);
		shops.add(shop2);
		shops.add(shop3);
		shops.add(shop4);
	}

	private void initList() {
		contentLayout.addView(refreshListView, contentParams);
		shopAdapter = new SubsidyShopAdapter();
		refreshListView.bindAdapter(shopAdapter);
		refreshListView.setOnItemClickListener(new SubsidyShopItemClickListener(this));
	}

	class SubsidyShopAdapter extends BaseAdapter {

		int textSize = AppConstants.baseTextSize - 2;
		LinearLayout.LayoutParams itemParams;

		{
			int itemWidth = SpotliveTabBarRootActivity.getScreenWidth() / 4;
			itemParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		}

		@Override
		public int getCount() {
			return shops.size();
		}

		@Override
		public Object getItem(int position) {
			return shops.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SubsidyShopHolder holder;
			// Views are looked up and styled only when a row is inflated; recycled rows reuse the
			// holder from the tag.
			if (null == convertView) {
				holder = new SubsidyShopHolder();
				convertView = View
						.inflate(
								context,
								ResourceLookup
										.getResId("R.layout.subsidy_shop_item"), null);
				holder.icon = (SpotliveImageView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.subsidy_shop_item_icon"));
				holder.address = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.subsidy_shop_item_address"));
				holder.tel = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.subsidy_shop_item_tel"));
				holder.fee = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.subsidy_shop_item_phone"));

				holder.icon.setLayoutParams(itemParams);

				holder.address.setTextColor(AppColors.secondaryColor);
				holder.tel.setTextColor(AppColors.secondaryColor);
				holder.fee.setTextColor(AppColors.accentColor);

				holder.address.setTextSize(textSize);
				holder.tel.setTextSize(textSize - 2);
				holder.fee.setTextSize(textSize - 2);

				convertView.setTag(holder);
			} else {
				holder = (SubsidyShopHolder) convertView.getTag();
			}

			ShopInfo shop = (ShopInfo) shops.get(position);

			// Every row shows the default image resource; no shop-specific image is loaded.
			holder.icon.setImageResource(AppConstants.defaultImageRes);
			holder.address.setText("地址: " + shop.address);
			holder.tel.setText("电话: " + shop.phone);
			// fee is a double, so a fee of 50 is shown as 50.0 after the currency prefix.
			holder.fee.setText("服务费: ¥ " + shop.fee);

			return convertView;
		}
	}

	/**
	 * Row views cached in each row's tag by getView.
	 */
	class SubsidyShopHolder {
		SpotliveImageView icon;
		TextView address;
		TextView tel;
		TextView fee;
	}
}
