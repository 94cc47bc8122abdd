/*
 * Exercises SpotliveEngine and EngineUtils against a server whose data holds items 71 and 72 under
 * parent 7 and item 711 under 71. Each test gets a new plain Activity, reset engine statics, and a
 * main-looper Handler registered with DalratorEventListener that records every posted event
 * object, so tests can count what the engine broadcasts. start() runs the full engine startup and
 * waits with settle(). titles() reads stored children back through EngineUtils.getChildItems, so
 * assertions can compare title lists.
 */
package com.dalrator.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrator.AppTestSupport;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ormdb.entities.CoreData.UserMessage;
import com.dalrator.sdk.system.event.DalratorEventListener;
import com.dalrator.sdk.ui.module.callback.ActivityCallback;
import com.dalrator.sdk.ui.stage.ayshare.AyShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest extends AppTestSupport {

	private Activity activity;
	/**
	 * Filled on the main looper by the listener from setUp; pending messages only land here once
	 * settle() idles the looper.
	 */
	private List events = new ArrayList();
	/**
	 * Records the order of callbacks as text, for example "start finished" for a good request and
	 * "start failure" for a failed one.
	 */
	private String calls = "";
	private ActivityCallback callback = new ActivityCallback() {
		public void onRequestStart() {
			calls += "start ";
		}

		public void onLoadFinished() {
			calls += "finished";
		}

		public void onFailure(String error) {
			calls += "failure";
		}

		public void onRetry() {
		}
	};

	@Override
	protected String serverData() {
		return "{items:[{itemId:71,parentId:7,title:b},{itemId:72,parentId:7,title:a},"
				+ "{itemId:711,parentId:71,title:c}]}";
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SpotliveEngine.timestamps = null;
		// activeCount and counting are private, so reflection resets them; otherwise counts left
		// by an earlier test would shift the point at which notification 0 is cancelled.
		ReflectionHelpers.setStaticField(SpotliveEngine.class, "activeCount", 0);
		ReflectionHelpers.setStaticField(SpotliveEngine.class, "counting", false);
		// Clearing first keeps the handlers of earlier tests, each holding its own list, from
		// receiving this test's events.
		DalratorEventListener.clearListeners();
		DalratorEventListener.addListener(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				events.add(m.obj);
			}
		});
	}

	private SpotliveEngine start() {
		SpotliveEngine engine = new SpotliveEngine(activity);
		engine.initialize(activity);
		settle();
		return engine;
	}

	/**
	 * offset skips that many rows and ascending picks the order;
	 * requestStoresTheParentsItemsInServerOrder pins what each value returns.
	 */
	private static String titles(long parentId, int offset, int ascending) {
		List items = EngineUtils.getChildItems(parentId, offset, ascending);
		List titles = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			titles.add(((Item) items.get(i)).getTitle());
		}
		return titles.toString();
	}

	@Test
	public void startupPostsMessagesOneAndTwoAndDeletesFiveAndSix() {
		// Five queued messages. The engine is expected to post those with operations 1 and 2 as
		// events in insertion order, delete 5 and 6, and leave 3 alone, so three rows remain with
		// 3 last.
		String[] ops = { "1", "2", "5", "6", "3" };
		for (int i = 0; i < ops.length; i++) {
			UserMessage m = new UserMessage();
			m.setOperation(ops[i]);
			SpotliveEngine.userMessageDao.insert(m);
		}
		start();
		assertEquals(2, events.size());
		EngineEvent first = (EngineEvent) events.get(0);
		EngineEvent second = (EngineEvent) events.get(1);
		assertEquals("1 1 2 2", first.getId() + " " + first.getItemType() + " " + second.getId()
				+ " " + second.getItemType());
		List left = SpotliveEngine.userMessageDao.loadAll();
		assertEquals(3, left.size());
		assertEquals("3", ((UserMessage) left.get(2)).getOperation());
	}

	@Test
	public void firstRunStoresThePlaceholdersAndALaterRunReadsThemBack() {
		// A first start finds no stored keys and stores the placeholders under uni_key/dalrator
		// and appid_name/appid_domain. The second start must read back the values written in
		// between instead of storing the placeholders again.
		start();
		assertEquals("YOUR_APP_SECRET", SpotliveEngine.appSecret);
		assertEquals("YOUR_APP_ID", SpotliveEngine.appId);
		assertEquals("YOUR_APP_SECRET", EngineUtils.settingsHelper().getSetting("uni_key", "dalrator").getValue());
		EngineUtils.settingsHelper().putSetting("uni_key", "s2", "dalrator");
		EngineUtils.settingsHelper().putSetting("appid_name", "i2", "appid_domain");
		start();
		assertEquals("s2 i2", SpotliveEngine.appSecret + " " + SpotliveEngine.appId);
	}

	@Test
	public void settingsAreKeptByNameAndDomain() {
		EngineUtils.SettingsHelper s = EngineUtils.settingsHelper();
		s.putSetting("n", "1", "d");
		// The same name and domain overwrites, while a new domain adds a row, so three puts leave
		// two rows.
		s.putSetting("n", "2", "d");
		s.putSetting("n", "x", "e");
		assertEquals("2", s.getSetting("n", "d").getValue());
		assertEquals(2, SpotliveEngine.varSettingDao.count());
		assertNull(s.getSetting("m", "d"));
		s.removeSetting("n", "d");
		assertNull(s.getSetting("n", "d"));
		assertEquals("x", s.getSetting("n", "e").getValue());
	}

	@Test
	public void timestampIsFreshForAMinute() {
		assertFalse(SpotliveEngine.isTimestampFresh("k"));
		SpotliveEngine.putTimestamp("k");
		assertTrue(SpotliveEngine.isTimestampFresh("k"));
		assertFalse(SpotliveEngine.isTimestampFresh("j"));
		// Back-dating the entry by 60000 ms makes it stale, and the check that reports it stale
		// also removes it from the map.
		SpotliveEngine.timestamps.put("k", System.currentTimeMillis() - 60000);
		assertFalse(SpotliveEngine.isTimestampFresh("k"));
		assertFalse(SpotliveEngine.timestamps.containsKey("k"));
	}

	@Test
	public void notificationZeroIsCancelledWhenTheLastLeaves() {
		new SpotliveEngine(activity);
		SpotliveEngine.notificationManager.notify(0, new Notification());
		// This decrement comes before any increment, yet it leaves no debt: after two increments,
		// one decrement still keeps notification 0, and only the second cancels it.
		SpotliveEngine.decrementActive();
		SpotliveEngine.incrementActive();
		SpotliveEngine.incrementActive();
		SpotliveEngine.decrementActive();
		assertNotNull(shadowOf(SpotliveEngine.notificationManager).getNotification(0));
		SpotliveEngine.decrementActive();
		assertNull(shadowOf(SpotliveEngine.notificationManager).getNotification(0));
	}

	@Test
	public void startShareActivityStartsTheShareScreenForTheItem() {
		SpotliveEngine.startShareActivity(activity, "71", "7");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AyShareActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("71 7", intent.getStringExtra("share_itemId") + " " + intent.getStringExtra("share_parentId"));
	}

	@Test
	public void shutdownClearsTimestampsNotificationsAndListeners() {
		SpotliveEngine engine = new SpotliveEngine(activity);
		SpotliveEngine.putTimestamp("k");
		SpotliveEngine.notificationManager.notify(3, new Notification());
		engine.shutdown();
		// Posted after shutdown, this event must reach no listener; settle() gives it time to
		// arrive if a listener were still registered.
		EngineUtils.post(new EngineEvent(1L, null, 1));
		settle();
		assertTrue(events.isEmpty());
		assertFalse(SpotliveEngine.isTimestampFresh("k"));
		assertTrue(shadowOf(SpotliveEngine.notificationManager).getAllNotifications().isEmpty());
	}

	@Test
	public void requestStoresTheParentsItemsInServerOrder() {
		SpotliveEngine engine = new SpotliveEngine(activity);
		// Without a callback, the parent's list is still empty afterwards, as the next assertion
		// pins.
		engine.sendRequest(new EngineEvent(7L, 0L, 1), null);
		settle();
		assertEquals("[]", titles(7, 0, 1));
		Item old = new Item();
		old.setParentId(7L);
		old.setTitle("old");
		// A local row that the next request must replace: afterwards only the server's b and a
		// remain.
		SpotliveEngine.itemDao.insert(old);
		engine.sendRequest(new EngineEvent(7L, 0L, 1), callback);
		settle();
		assertEquals("start finished", calls);
		// The server sends b then a. Offset 1 drops b, and ascending 0 returns the reverse, [a,
		// b]. Item 711 shows that nested items are stored as well.
		assertEquals("[b, a]", titles(7, 0, 1));
		assertEquals("[a]", titles(7, 1, 1));
		assertEquals("[a, b]", titles(7, 0, 0));
		assertEquals("c", EngineUtils.getItem(711L, 71L).getTitle());
	}

	@Test
	public void aFailingServerGivesOnFailureAndKeepsTheStoredItems() {
		SpotliveEngine engine = new SpotliveEngine(activity);
		engine.sendRequest(new EngineEvent(7L, 0L, 1), callback);
		settle();
		calls = "";
		// A path the server does not serve makes the request fail, while the items stored by the
		// first request stay.
		EngineUtils.setServerUrl(server.url() + "/none");
		engine.sendRequest(new EngineEvent(7L, 0L, 1), callback);
		settle();
		assertEquals("start failure", calls);
		assertEquals("[b, a]", titles(7, 0, 1));
		calls = "";
		// With the server stopped the connection itself fails, and that must reach onFailure the
		// same way.
		server.stop();
		engine.sendRequest(new EngineEvent(7L, 0L, 1), callback);
		settle();
		assertEquals("start failure", calls);
	}
}
