/*
 * Checks the business details screen and the theme list through ScreenTestBase's open, view, rows,
 * click and pref helpers. The details test climbs from a header view to its ListView and checks
 * the group rows. It also checks that the pay, navigation and not-yet-open buttons answer with a
 * toast or a map intent. The theme tests show that under YOUR_APP_ID a row click sets
 * FreightPricing, while for other app kinds it opens the row's item in a Stage.
 */
package com.dalrator.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ui.module.suyun.FreightPricing;
import com.dalrator.sdk.ui.stage.core.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessAndThemeTest extends ScreenTestBase {

	@Test
	@Config(qualifiers = "h1000dp")
	public void businessDetails() {
		Activity s = open(5L, 0L, 100000054, "");
		View head = view(s, "business_details_head_address");
		// Climbs from a known header id to the view whose parent is the ListView.
		while (!(head.getParent() instanceof ListView)) {
			head = (View) head.getParent();
		}
		ListView list = (ListView) head.getParent();
		assertEquals("[洗车, 保养]", rows(list, "business_details_item_head_title").toString());
		ViewGroup group = (ViewGroup) list.getChildAt(1);
		assertEquals(3 + " " + 2, group.getChildCount() + " " + ((ViewGroup) list.getChildAt(2)).getChildCount());
		// Pay on the group's child 2 answers with a toast naming the goods rather than starting a
		// payment.
		click(view(group.getChildAt(2), "business_item_list_item_pay"));
		assertEquals("支付第1个商品", ShadowToast.getTextOfLatestToast());
		click(view(s, "business_details_head_navigation"));
		Intent map = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertTrue(map.getDataString(), map.getData().getQueryParameter("origin").endsWith("39.915291,116.403857")
				&& map.getData().getQueryParameter("destination").endsWith("40.056858,116.308194"));
		for (String id : new String[] { "phone", "Introduction", "rating_customer" }) {
			// Resetting means each button must raise its own toast instead of leaving the previous
			// one as the latest.
			ShadowToast.reset();
			click(view(s, "business_details_head_" + id));
			assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		}
	}

	ListView themeList() {
		Activity s = open(1L, 0L, 1, "13");
		ListView list = ((Stage) s).getRootModule().listView;
		assertEquals("[小型面包, 平板运输, 高栏轻卡]", rows(list, "theme_bigtrip_item_title").toString());
		return list;
	}

	@Test
	public void themeRowPicksFreightPricing() {
		// Under YOUR_APP_ID, a row click fills FreightPricing from the row and saves type
		// 100000055 with no itemId.
		SpotliveEngine.appSecret = "YOUR_APP_ID";
		ListView list = themeList();
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals("58.0 5.0 4.0 (高栏轻卡)", FreightPricing.basePrice + " " + FreightPricing.baseDistance + " "
				+ FreightPricing.pricePerKm + " " + FreightPricing.vehicleName);
		assertEquals("100000055 null", pref("type") + " " + pref("itemId"));
	}

	@Test
	public void themeRowOpensItsItemForOtherApps() {
		ListView list = themeList();
		// For other app kinds, the row opens item 12 under parent 1 as type 100000054 in a new
		// Stage.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("12 1 100000054", pref("itemId") + " " + pref("parentId") + " " + pref("type"));
		assertEquals(Stage.class.getName(), shadowOf((Activity) list.getContext()).getNextStartedActivity().getComponent().getClassName());
	}
}
