/*
 * Tests SpotliveTabBarRootActivity. When the server returns no items, it offers to restart. A tab
 * button saves its item to the next_ui preferences and shows a Stage. Two Backs close together
 * exit. The appkey parameter of a huipincheng link is also tested: a new, non-empty key replaces
 * the stored config and clears cached items, messages, favorites, push history and the cart, while
 * the stored key or an empty key leaves everything alone. start() runs the activity through setup,
 * which is create, start and resume, and then settles the looper.
 */
package com.dalrator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalrator.AppTestSupport;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Favorite;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ormdb.entities.CoreData.PushHistory;
import com.dalrator.sdk.ormdb.entities.CoreData.UserMessage;
import com.dalrator.sdk.pay.ShoppingCart;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.core.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ServerStandIn;

/** The root activity: start, tabs, Back to exit, app key from a link. */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest extends AppTestSupport {

	private SpotliveTabBarRootActivity start(Intent intent) {
		// With a null intent, Robolectric gives the activity a default intent that carries no
		// link.
		SpotliveTabBarRootActivity a = Robolectric.buildActivity(SpotliveTabBarRootActivity.class, intent)
				.setup().get();
		settle();
		return a;
	}

	private void click(SpotliveTabBarRootActivity a, String id) {
		a.findViewById(ResourceLookup.getId("R.id." + id)).performClick();
		// idle() runs only the tasks due now, not delayed ones.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(String name) {
		// Reads the expected text from the string resources by name, so the checks follow the
		// resources.
		return context.getString(ResourceLookup.getId("R.string." + name));
	}

	@Test
	public void noTopLevelItemsAsksToRestart() throws Exception {
		server.stop();
		// The shared server is replaced by one serving an empty item list. The engine and the
		// stored server_url both point at it, so no item can be fetched.
		server = new ServerStandIn("{\"items\":[]}", 0);
		EngineUtils.setServerUrl(server.url());
		context.getSharedPreferences("next_ui", 0).edit().putString("server_url", server.url()).commit();
		SpotliveTabBarRootActivity a = start(null);
		AlertDialog d = null;
		// Scans the shown dialogs for the AlertDialog with the restart message. If none matches, d
		// stays null and the next line throws NullPointerException.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof AlertDialog && "可能是由于网络原因没能获取到数据，是否重启程序"
					.equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage())))
				d = (AlertDialog) shown;
		}
		assertTrue(d.isShowing());
		// The positive button starts a new root activity and finishes this one.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SpotliveTabBarRootActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void tappingATabSavesItsItemAndShowsItsStage() {
		SpotliveTabBarRootActivity a = start(null);
		// btn1 is the tab tagged TWO. Its item 1002, parent 0 and type 100000019 are written to
		// next_ui.
		click(a, "btn1");
		SharedPreferences p = context.getSharedPreferences("next_ui", 0);
		assertEquals(1002L, p.getLong("itemId", -1));
		assertEquals(0L, p.getLong("parentId", -1));
		assertEquals(100000019, p.getInt("type", -1));
		assertEquals("TWO", a.getTabHost().getCurrentTabTag());
		// The shadow exposes the current tab's content intent. Building it into a Stage shows
		// RatingModule bound to the item titled 评价.
		ShadowTabHost host = Shadow.extract(a.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
		Stage stage = Robolectric.buildActivity(Stage.class, spec.getContentAsIntent()).setup().get();
		assertEquals("RatingModule", stage.getRootModule().getClass().getSimpleName());
		assertEquals("评价", stage.getRootModule().currentItem.getTitle());
		// three items: the fifth tab has none
		click(a, "moreBtn");
		assertEquals(text("server_no_data"), ShadowToast.getTextOfLatestToast());
		assertEquals("TWO", a.getTabHost().getCurrentTabTag());
	}

	@Test
	public void secondBackWithinOneAndAHalfSecondsExits() {
		SpotliveTabBarRootActivity a = start(null);
		// The same ACTION_DOWN event is sent three times. The first shows exit_app. After 1600 ms,
		// which is past the 1.5-second window, the second only shows the toast again, for a count
		// of 2. The third comes right after the second and finishes the activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		assertEquals(text("exit_app"), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		a.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void linkWithANewAppKeyStoresItsConfigAndClearsTheCache() {
		// Seeds an older key plus one row in every cache: an item under parent 999, a user
		// message, a favorite, a push history entry and a cart entry.
		EngineUtils.settingsHelper().putSetting("uni_key", "OLD", "dalrator");
		Item item = new Item();
		item.setItemId(5L);
		item.setParentId(999L);
		SpotliveEngine.itemDao.insert(item);
		UserMessage message = new UserMessage();
		message.setOperation("1");
		SpotliveEngine.userMessageDao.insert(message);
		SpotliveEngine.favoriteDao.insert(new Favorite());
		SpotliveEngine.pushHistoryDao.insert(new PushHistory());
		ShoppingCart.getInstance(context).getCartItems().add("in cart");
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("huipincheng://open?appkey=K2")));
		assertEquals("K2", setting("uni_key", "dalrator"));
		// appid_name is the decimal value of Math.abs of the key's String.hashCode. For "K2" that
		// is 75*31+50 = 2375.
		assertEquals(String.valueOf(Math.abs("K2".hashCode())), setting("appid_name", "appid_domain"));
		// modify_time depends on the clock, so only its presence is checked.
		assertTrue(setting("modify_time_Name", "modify_time_Domain").length() > 0);
		assertEquals("汇拼车", setting("push_title_Name", "push_title_Domain"));
		// No children left under 999 shows that the cached item was deleted along with the other
		// caches.
		assertTrue(EngineUtils.getChildItems(999L, 0, 1).isEmpty());
		assertEquals(0, SpotliveEngine.userMessageDao.count());
		assertEquals(0, SpotliveEngine.favoriteDao.count());
		assertEquals(0, SpotliveEngine.pushHistoryDao.count());
		assertTrue(ShoppingCart.instance.getCartItems().isEmpty());
	}

	@Test
	public void linkWithTheStoredKeyOrARefusedKeyKeepsTheCache() {
		// Two passes: one with the key already stored and one with an empty key. Neither changes
		// uni_key or removes the seeded favorite.
		for (String key : new String[] { "K1", "" }) {
			EngineUtils.settingsHelper().putSetting("uni_key", "K1", "dalrator");
			SpotliveEngine.favoriteDao.insert(new Favorite());
			start(new Intent(Intent.ACTION_VIEW, Uri.parse("huipincheng://open?appkey=" + key)));
			assertEquals("K1", setting("uni_key", "dalrator"));
			assertEquals(1, SpotliveEngine.favoriteDao.count());
			// Clears the favorite at the end of the pass; otherwise the second pass would count 2.
			SpotliveEngine.favoriteDao.deleteAll();
		}
	}

	/**
	 * Reads back the config that the link handling stores, by setting name and domain.
	 */
	private static String setting(String name, String domain) {
		return EngineUtils.settingsHelper().getSetting(name, domain).getValue();
	}
}
