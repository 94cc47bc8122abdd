/*
 * Tests the car screens that ScreenTestBase opens: the list of saved cars, the fast-order brand
 * and model picker built from item 4, and the subsidy shop list. Each test seeds cars through
 * CarEntry or relies on the base class's item tree. It opens a stage with an item id, parent id,
 * type and theme, then drives views by resource name and checks the shown rows, nextUiPreferences
 * and whether the stage finishes. JUnit runs the superclass @Before first, so noCars runs after
 * startApp has launched the root activity.
 */
package com.dalrator.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.tools.AccessGuard;
import com.dalrator.sdk.ui.module.carselect.CarEntry;
import com.dalrator.sdk.ui.module.carselect.SubsidyShopModule;
import com.dalrator.sdk.ui.stage.core.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CarScreensTest extends ScreenTestBase {

	@Before
	public void noCars() {
		// commit writes synchronously, so the emptied car_entries file is in place before the test
		// body adds cars or opens a screen; without it, cars from an earlier test would show in
		// the lists.
		context.getSharedPreferences("car_entries", 0).edit().clear().commit();
		// appSecret is static and one test changes it, so it is set again before every test;
		// StageTest shows that module choice depends on it.
		SpotliveEngine.appSecret = "YOUR_APP_ID";
	}

	/**
	 * Every car gets brand 1, 丰田. The tests expect the car added last to become the current one.
	 */
	void addCar(long model, String name) {
		CarEntry car = new CarEntry();
		car.brandId = 1L;
		car.modelId = model;
		car.brandName = "丰田";
		car.modelName = name;
		CarEntry.add(car, context);
	}

	/**
	 * The cast fails if the id names a view that is not a TextView, and getText throws
	 * NullPointerException if no view has that id.
	 */
	static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	@Test
	public void localCarsSwitch() {
		addCar(1, "凯美瑞");
		addCar(2, "卡罗拉");
		addCar(3, "汉兰达");
		// Item 3 in the server data has type 100000062. The current title joins brand and model
		// with a hyphen, and 汉兰达, added last, is current.
		Activity s = open(3L, 0L, 100000062, "");
		assertEquals("丰田-汉兰达", text(s, "choose_car_local_current_title"));
		ListView list = view(s, "choose_car_local_list");
		// Only the non-current cars are listed, newest first: 卡罗拉, added second, sits above 凯美瑞.
		assertEquals("[丰田-卡罗拉, 丰田-凯美瑞]", rows(list, "choose_car_local_item_title").toString());
		// Child 2 is the row for 凯美瑞; the child before the two shown rows has no visible title, so
		// rows() does not report it. After the switch, the former current car 汉兰达 goes to the top
		// of the list.
		click(view(list.getChildAt(2), "choose_car_local_item_switch"));
		assertEquals("丰田-凯美瑞", text(s, "choose_car_local_current_title"));
		assertEquals("[丰田-汉兰达, 丰田-卡罗拉]", rows(list, "choose_car_local_item_title").toString());
	}

	@Test
	public void localCarsDeleteAndAdd() {
		addCar(1, "凯美瑞");
		addCar(2, "卡罗拉");
		Activity s = open(3L, 0L, 100000062, "");
		ListView list = view(s, "choose_car_local_list");
		// Called only for its idle, so the list lays out its children before getChildAt reads
		// them.
		rows(list, "choose_car_local_item_title");
		// Deleting the one listed car empties the list. The current car 卡罗拉 stays stored, so
		// loadAll still returns 1.
		click(view(list.getChildAt(1), "choose_car_local_item_delete"));
		assertEquals("[]", rows(list, "choose_car_local_item_title").toString());
		assertEquals(1, CarEntry.loadAll(context).size());
		click(view(s, "choose_car_local_current_add"));
		// The add button writes item 3 and type 100000062 into nextUiPreferences and starts a
		// Stage.
		assertEquals("3 100000062", pref("itemId") + " " + pref("type"));
		assertEquals(Stage.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noCarOffersToAddOne() {
		Activity s = open(3L, 0L, 100000062, "");
		// With no saved cars, the screen shows choose_car_local_current_no. Tapping it stores the
		// same item and type as the add button.
		click(view(s, "choose_car_local_current_no"));
		assertEquals("3 100000062", pref("itemId") + " " + pref("type"));
	}

	@Test
	public void fastOrderStoresTheTappedCar() {
		Activity s = open(4L, 0L, 1, "15");
		ListView sorts = view(s, "choose_car_main_list");
		// Brand rows are the grandchildren of item 4 in order: 411 and 412 under 41, then 421
		// under 42. Section titles come from its children 41 and 42.
		assertEquals("[大众, 丰田, 本田]", rows(sorts, "fast_order_sort_item_name").toString());
		assertEquals("[轿车, SUV]", rows(sorts, "fast_order_sort_title_text").toString());
		// header is a private field of the list, read by reflection; it shows the title of the
		// topmost section.
		TextView pinned = ReflectionHelpers.getField(sorts, "header");
		assertEquals("轿车", pinned.getText());
		ListView cars = view(s, "choose_car_item_list");
		assertEquals(View.GONE, cars.getVisibility());
		// Tapping the first brand, 大众, shows the model list with an animation, holding its
		// children 4111 and 4112.
		sorts.performItemClick(sorts.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, cars.getVisibility());
		assertTrue(cars.getAnimation() != null);
		assertEquals("帕萨特", ((TextView) cars.getAdapter().getView(0, null, cars)).getText());
		assertEquals(2, cars.getCount());
		// performItemClick does not go through click(), so the guard is reset here by hand, as
		// click() would do.
		AccessGuard.reset();
		cars.performItemClick(null, 0, 0);
		CarEntry car = CarEntry.findCurrent(CarEntry.loadAll(context));
		// The stored car takes its brand name and id from 411, its model from 4111, and updateTime
		// 7, which is the time field of item 4.
		assertEquals("大众 帕萨特 4111 411 7", car.brandName + " " + car.modelName + " " + car.modelId + " " + car.brandId + " " + car.updateTime);
		assertTrue(s.isFinishing());
	}

	@Test
	public void fastOrderOpensCarForOtherAppsAndBackHidesList() {
		// With this secret, a tapped model is opened instead of stored: item 4111 and its type
		// 100000065 go into nextUiPreferences.
		SpotliveEngine.appSecret = "YOUR_APP_SECRET";
		Activity s = open(4L, 0L, 1, "15");
		ListView sorts = view(s, "choose_car_main_list");
		rows(sorts, "fast_order_sort_item_name");
		sorts.performItemClick(sorts.getChildAt(0), 0, 0);
		ListView cars = view(s, "choose_car_item_list");
		AccessGuard.reset();
		cars.performItemClick(null, 0, 0);
		assertEquals("4111 100000065", pref("itemId") + " " + pref("type"));
		click(view(s, "title_back"));
		// Idling two seconds runs the delayed work queued by Back. The first Back only hides the
		// model list; the second Back finishes the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, cars.getVisibility());
		assertFalse(s.isFinishing());
		click(view(s, "title_back"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void shopTapIsKeptAndClosesTheScreen() {
		// Opened with no item. Four rows show an address. Tapping position 1 stores that shop in
		// the static selectedShop and finishes the stage.
		Activity s = open(null, null, 100000065, "");
		ListView list = ((Stage) s).getRootModule().refreshListView;
		assertEquals(4, rows(list, "subsidy_shop_item_address").size());
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("北京市朝阳区北苑桥", SubsidyShopModule.selectedShop.address);
		assertTrue(s.isFinishing());
	}
}
