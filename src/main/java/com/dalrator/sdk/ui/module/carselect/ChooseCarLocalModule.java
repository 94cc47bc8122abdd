/*
 * Shows the locally saved cars: a panel for the current car, or an add prompt when there is none,
 * then an add button and a list of the other saved cars, each row with delete and switch buttons.
 * bindEvent builds the views and a LoadTask. onShow calls refresh, and the task's ReloadCallback
 * runs reload, which reads the cars through CarEntry and redraws the panel and the list. The row
 * buttons change the saved data through CarEntry and call refresh again, so every change goes
 * through the same reload path.
 */
package com.dalrator.sdk.ui.module.carselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrator.apps.main.AppColors;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.tools.LoadTask;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

import java.util.List;

public class ChooseCarLocalModule extends SpotliveModule {

	LinearLayout currentLayout;
	SpotliveImageView currentIcon;
	TextView currentTitle;
	TextView currentSubtitle;
	TextView noCarText;

	ListView carList;

	TextView addButton;

	/**
	 * savedCars holds what CarEntry.loadAll returned on the last reload. displayCars is what
	 * CarEntry.excludeCurrent returns for it, and it is the list the adapter shows.
	 */
	List savedCars;
	List displayCars;
	CarEntry selectedCar;

	LoadTask loader;

	LocalCarAdapter adapter;

	TextView otherCarHeader;

	/**
	 * Text sizes are offsets from this value: titles use it, subtitles use it minus 2 and the add
	 * button uses it minus 1.
	 */
	int textSize = AppConstants.baseTextSize - 2;
	/**
	 * On a 1080-pixel-wide screen this is 108, the square size of the add, delete and switch
	 * icons.
	 */
	int iconSize = SpotliveTabBarRootActivity.getScreenWidth() / 10;

	/**
	 * On a 1080-wide screen itemSize is 154, so itemParams is 154 by 115, since 154 * 3 / 4
	 * truncates to 115.
	 */
	int itemSize = SpotliveTabBarRootActivity.getScreenWidth() / 7;
	RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize * 3 / 4);

	public ChooseCarLocalModule(Context context) {
		super(context);
		// The rule is added once here because the params object is reused everywhere.
		itemParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
	}

	/**
	 * bindEvent must run before refresh, because it creates the views that reload writes to and
	 * the loader that refresh calls. Calling refresh earlier would hit a null loader.
	 */
	@Override
	public void bindEvent(EngineEvent e) {
		engineEvent = e;
		actionItem = EngineUtils.getItem(e.getItemId(), e.getParentId());
		setModuleTitle("选择车型");
		initViews();
		initLoader();
	}

	@Override
	public void onShow() {
		super.onShow();
		refresh();
	}

	private void initLoader() {
		loader = new LoadTask(new ReloadCallback(this));
	}

	public void refresh() {
		loader.load();
	}

	/**
	 * loadSavedCars has to come first, because both updateCurrentCar and updateCarList read
	 * savedCars. Each reload re-reads the data instead of patching the old lists.
	 */
	final void reload() {
		loadSavedCars();
		updateCurrentCar();
		updateCarList();
	}

	private void loadSavedCars() {
		savedCars = CarEntry.loadAll(context);
	}

	private void updateCurrentCar() {
		selectedCar = CarEntry.findCurrent(savedCars);
		// With no current car only the prompt is made visible; the icon, title and subtitle keep
		// whatever they last showed.
		if (null == selectedCar) {
			noCarText.setVisibility(View.VISIBLE);
		} else {
			noCarText.setVisibility(View.GONE);
			// Of the car's fields, only brandId goes into the request and only updateTime into the
			// URL builder.
			ImageLoadParams request = EngineUtils.buildImageParams(selectedCar.brandId + "", "0",
					AppConstants.thumbnailSize, "explorer", "0_0");
			String url = EngineUtils.buildImageUrl(null, selectedCar.updateTime + "", request);
			currentIcon.loadImage("true", url, request, null,
					AppConstants.defaultImageRes);

			// For brand "A" and model "B" this gives "A-B", used for the title, the subtitle and
			// the module title alike.
			String title = selectedCar.brandName + "-" + selectedCar.modelName;
			currentTitle.setText(title);
			currentSubtitle.setText(title);

			setModuleTitle(title);
		}
	}

	private void updateCarList() {
		displayCars = CarEntry.excludeCurrent(savedCars);
		// The adapter is created on the first reload, after initViews has added the header; later
		// reloads swap in the new list and notify.
		if (null == adapter) {
			adapter = new LocalCarAdapter(context);
			// setCars comes before setAdapter because getCount calls cars.size(), and the ListView
			// may query the count as soon as the adapter is attached.
			adapter.setCars(displayCars);
			carList.setAdapter(adapter);
		} else {
			adapter.setCars(displayCars);
			adapter.notifyDataSetChanged();
		}
	}

	private void addOtherHeader() {
		otherCarHeader = new TextView(context);
		otherCarHeader.setText("其它爱车");
		otherCarHeader.setBackgroundColor(getResources().getColor(
				ResourceLookup.getResId("R.color.login_china_bg_color")));
		// A 25th of the screen width, e.g. 43 pixels on a 1080-wide screen.
		int padding = SpotliveTabBarRootActivity.getScreenWidth() / 25;
		otherCarHeader.setPadding(padding, padding, padding, padding);
		otherCarHeader.setTextSize(textSize);
		otherCarHeader.setTextColor(AppConstants.textColor);
		// The header sits ahead of the adapter rows in the ListView. It is added before any
		// adapter is set, which older Android versions require.
		carList.addHeaderView(otherCarHeader);
	}

	private void initViews() {
		currentLayout = (LinearLayout) View.inflate(context,
				ResourceLookup.getResId("R.layout.choose_car_local"), null);
		contentLayout.addView(currentLayout, contentParams);

		currentIcon = (SpotliveImageView) findView(currentLayout,
				ResourceLookup.getResId("R.id.choose_car_local_current_icon"));
		currentIcon.setLayoutParams(itemParams);

		currentTitle = (TextView) findView(currentLayout,
				ResourceLookup.getResId("R.id.choose_car_local_current_title"));
		currentSubtitle = (TextView) findView(currentLayout,
				ResourceLookup.getResId("R.id.choose_car_local_current_subtitle"));
		noCarText = (TextView) findView(currentLayout,
				ResourceLookup.getResId("R.id.choose_car_local_current_no"));
		noCarText.setText("请添加车型");
		noCarText.setTextSize(textSize);
		noCarText.setTextColor(AppConstants.textColor);
		noCarText.setOnClickListener(new AddEmptyCarClickListener(this));
		currentTitle.setTextSize(textSize);
		currentSubtitle.setTextSize(textSize - 2);
		currentTitle.setTextColor(AppConstants.textColor);
		currentSubtitle.setTextColor(AppConstants.textColor);

		carList = (ListView) findView(currentLayout,
				ResourceLookup.getResId("R.id.choose_car_local_list"));
		addOtherHeader();

		addButton = (TextView) findView(currentLayout,
				ResourceLookup.getResId("R.id.choose_car_local_current_add"));
		addButton.setTextSize(textSize - 1);
		addButton.setTextColor(AppConstants.textColor);
		Drawable addIcon = getResources().getDrawable(
				ResourceLookup.getResId("R.drawable.choose_car_add"));
		// setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
		// must be set first to size the icon.
		addIcon.setBounds(0, 0, iconSize, iconSize);
		addButton.setCompoundDrawables(addIcon, null, null, null);
		addButton.setOnClickListener(new AddCarClickListener(this));
	}

	/**
	 * Binds displayCars to choose_car_local_item rows and caches each row's views in a
	 * LocalCarHolder.
	 */
	class LocalCarAdapter extends BaseAdapter {
		// Lets the item click listeners reach the owning module
		final ChooseCarLocalModule outer = ChooseCarLocalModule.this;
		Context context;
		List cars;

		public LocalCarAdapter(Context context) {
			this.context = context;
		}

		public void setCars(List cars) {
			this.cars = cars;
		}

		@Override
		public int getCount() {
			return cars.size();
		}

		@Override
		public Object getItem(int position) {
			return cars.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id passed to list callbacks carries no information.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarEntry car = (CarEntry) cars.get(position);
			LocalCarHolder holder;
			// A new row is inflated and styled only once. Recycled rows keep that styling and are
			// only rebound below.
			if (null == convertView) {
				holder = new LocalCarHolder();
				convertView = View.inflate(context,
						ResourceLookup.getResId("R.layout.choose_car_local_item"),
						null);
				holder.icon = (SpotliveImageView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.choose_car_local_item_icon"));
				holder.title = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.choose_car_local_item_title"));
				holder.subtitle = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.choose_car_local_item_subtitle"));
				holder.deleteButton = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.choose_car_local_item_delete"));
				holder.switchButton = (TextView) convertView
						.findViewById(ResourceLookup
								.getResId("R.id.choose_car_local_item_switch"));

				holder.title.setTextSize(textSize);
				holder.subtitle.setTextSize(textSize - 2);

				holder.deleteButton.setTextSize(textSize);
				holder.switchButton.setTextSize(textSize);

				Drawable deleteIcon = getResources().getDrawable(
						ResourceLookup.getResId("R.drawable.choose_car_delete"));
				deleteIcon.setBounds(0, 0, iconSize, iconSize);
				holder.deleteButton.setCompoundDrawables(deleteIcon, null, null,
						null);

				Drawable switchIcon = getResources().getDrawable(
						ResourceLookup.getResId("R.drawable.choose_car_switch"));
				switchIcon.setBounds(0, 0, iconSize, iconSize);
				holder.switchButton.setCompoundDrawables(switchIcon, null, null,
						null);

				holder.title.setTextColor(AppConstants.textColor);
				holder.subtitle.setTextColor(AppConstants.textColor);

				holder.deleteButton.setTextColor(Color.GRAY);
				holder.switchButton.setTextColor(AppColors.accentColor);

				holder.icon.setLayoutParams(itemParams);

				convertView.setBackgroundColor(Color.WHITE);

				convertView.setTag(holder);
			} else {
				holder = (LocalCarHolder) convertView.getTag();
			}

			// The listeners are replaced on every bind because a recycled row may now show a
			// different car. Keeping the old ones would act on the car the row showed before.
			holder.deleteButton.setOnClickListener(new DeleteCarClickListener(
					this, car));
			holder.switchButton.setOnClickListener(new SwitchCarClickListener(
					this, car));

			holder.request = EngineUtils.buildImageParams(car.brandId + "", "0",
					AppConstants.thumbnailSize, "explorer", "0_0");

			String url = EngineUtils.buildImageUrl(moduleItem, car.updateTime, holder.request);

			holder.icon.loadImage("true", url, holder.request, null,
					AppConstants.defaultImageRes);

			holder.title.setText(car.brandName + "-" + car.modelName);
			holder.subtitle.setText(car.brandName + "-" + car.modelName);

			return convertView;
		}
	}

	/**
	 * The row's views are kept in the row's tag. request keeps the image parameters last used for
	 * the icon.
	 */
	class LocalCarHolder {
		SpotliveImageView icon;
		TextView title;
		TextView subtitle;
		TextView deleteButton;
		TextView switchButton;
		ImageLoadParams request;
	}
}
