/*
 * Checks how a Stage picks and binds its root module. openItem from the root activity starts a
 * Stage whose module fits the item's type and theme. A Stage opened without an item binds item id
 * 0 and no current item. createModule maps type, theme, layout and appSecret to a module class.
 * The table test collects every mismatch, so one failure lists all wrong rows at once.
 */
package com.dalrator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalrator.AppTestSupport;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.core.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A screen per spot type: the module createModule picks, shown by a stage. */
@RunWith(RobolectricTestRunner.class)
public class StageTest extends AppTestSupport {

	private Activity startRoot() {
		Activity root = Robolectric.buildActivity(SpotliveTabBarRootActivity.class).setup().get();
		settle();
		return root;
	}

	@Test
	public void openedItemShowsItsModuleBoundToIt() {
		Activity root = startRoot();
		// Item 1001, type 1, theme 13, gives ThemeBigtripModule, matching the 1,13 row of the
		// table below. Its three children fill the list, and its title 首页 becomes the screen
		// title.
		EngineUtils.openItem(1001L, 0L, 1, "13", 1L, SpotliveEngine.nextUiPreferences, root);
		// getNextStartedActivity consumes the intent the root started, and that intent is built
		// into the stage.
		Stage stage = Robolectric.buildActivity(Stage.class, shadowOf(root).getNextStartedActivity()).setup().get();
		SpotliveModule module = stage.getRootModule();
		assertEquals("ThemeBigtripModule", module.getClass().getSimpleName());
		assertEquals(Long.valueOf(1001), module.engineEvent.getItemId());
		assertEquals("首页", ((TextView) stage.findViewById(ResourceLookup.getId("R.id.title_text"))).getText().toString());
		ListAdapter rows = module.listView.getAdapter();
		assertEquals(3, rows.getCount());
		assertEquals("上门洗车", ((Item) rows.getItem(0)).getTitle());
		module.getBackView().performClick();
		assertTrue(stage.isFinishing());
	}

	@Test
	public void stageOpenedWithoutAnItemBindsNone() {
		Activity root = startRoot();
		EngineUtils.openItem(1001L, 0L, 1, "13", 1L, SpotliveEngine.nextUiPreferences, root);
		Stage first = Robolectric.buildActivity(Stage.class, shadowOf(root).getNextStartedActivity()).setup().get();
		// Opens type 100000055 with null ids from the first stage's module. The next stage is
		// built from the intent that the first stage started.
		first.getRootModule().openItem(null, null, "100000055", "", null);
		Stage next = Robolectric.buildActivity(Stage.class, shadowOf(first).getNextStartedActivity()).setup().get();
		SpotliveModule module = next.getRootModule();
		assertEquals("SpotType100000055Module", module.getClass().getSimpleName());
		assertEquals(Long.valueOf(0), module.engineEvent.getItemId());
		assertEquals(null, module.currentItem);
	}

	@Test
	public void createModuleFollowsThemeLayoutAndAppSecret() {
		Activity root = startRoot();
		// The two theme-14 rows differ only in order: the first expects BusinessModule, the second
		// MallModule. So the result depends on this static flag and on row order, and the flag is
		// cleared before the table runs.
		Logger.businessModuleShown = false;
		// Each row holds type, theme, layout, appSecret and the expected class. An empty secret
		// field runs with appSecret set to "". For type 1, a non-numeric theme x, and themes 2 and
		// 10, give ExplorerModule. Other types leave the theme empty and choose by layout and
		// secret.
		String[] cases = { "1,x,0,,ExplorerModule", "1,2,0,,ExplorerModule",
				"1,4,0,,ShopMallThemeModule", "1,1,0,,SolarModule", "1,6,0,,StreamlineModule",
				"1,5,0,,StoreMallModule", "1,7,0,,QThemeModule", "1,3,0,,DefaultShopThemeModule",
				"1,3,0,OTHER_APP_SECRET_1,CashierModule", "1,8,0,,ComponentDemoModule",
				"1,9,0,,PullToRefreshModule", "1,11,0,,ClothingThemeModule", "1,12,0,,BannerModule",
				"1,13,0,,ThemeBigtripModule", "1,14,0,,BusinessModule", "1,14,0,,MallModule",
				"1,15,0,,FastOrderModule", "1,15,0,OTHER_APP_SECRET_2,CarSelectThemeModule",
				"1,16,0,,LiveThemeModule", "1,10,0,,ExplorerModule", "10,,1,,ImageTextModule",
				"10,,2,,CouponModule", "10,,3,,ImageTextModule", "25,,1,,SpotType25Layout2Module",
				"25,,2,OTHER_APP_SECRET_3,SpotType25Layout2Module",
				"25,,3,OTHER_APP_SECRET_2,SpotType25PartnerModule",
				"25,,1,OTHER_APP_SECRET_4,SpotType25Layout3Module", "27,,0,,PayLoginModule",
				"27,,0,OTHER_APP_SECRET_5,PartnerLoginModule",
				"27,,0,OTHER_APP_SECRET_3,AlternatePayLoginModule", "100000036,,0,,ChooseCarModule",
				"100000036,,0,OTHER_APP_SECRET_5,PartnerChooseCarModule",
				"100000036,,0,OTHER_APP_SECRET_2,CarSelectModule", "100000041,,0,,NearbyShopListModule",
				"100000041,,0,OTHER_APP_SECRET_5,PartnerNearbyListModule" };
		List wrong = new ArrayList();
		for (String c : cases) {
			// The -1 limit keeps every empty field, so each row yields five fields and f[3] is ""
			// for the default secret.
			String[] f = c.split(",", -1);
			SpotliveEngine.appSecret = f[3];
			// The type and layout fields must be numeric; an empty layout would throw
			// NumberFormatException.
			String name = SpotliveEngine.instance.createModule(Integer.parseInt(f[0]), f[1],
					Long.valueOf(f[2]), root).getClass().getSimpleName();
			if (!name.equals(f[4]))
				wrong.add(c + " gave " + name);
		}
		// Comparing toString with "[]" puts every "row gave Name" entry into the failure message.
		assertEquals("[]", wrong.toString());
	}
}
