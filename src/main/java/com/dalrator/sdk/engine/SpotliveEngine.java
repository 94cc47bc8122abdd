/*
 * Acts as the process-wide hub of the SDK. The constructor fills shared static handles:
 * preferences, the notification manager, the timestamp map, the media loader and the model
 * handler. initDatabase opens the local database and publishes its DAOs as static fields.
 * initialize then loads the app secret and id, registers the app, measures the screen, builds the
 * device id, reads the push token and starts background catalog and layout loads. Afterwards
 * sendRequest and enqueue pass events to the model handler, and createModule turns a spot type
 * plus theme or layout into a UI module. initDatabase must run before initialize, because the
 * startup path reads userMessageDao.
 */
package com.dalrator.sdk.engine;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.broker.MediaAsyncLoader;
import com.dalrator.sdk.engine.broker.SpotliveModelHandler;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.handler.AppHandler;
import com.dalrator.sdk.handler.BoardMode;
import com.dalrator.sdk.handler.SessionHandler;
import com.dalrator.sdk.http.CookieManager;
import com.dalrator.sdk.ormdb.entities.CoreData.DaoMaster;
import com.dalrator.sdk.ormdb.entities.CoreData.DaoSession;
import com.dalrator.sdk.ormdb.entities.CoreData.FavoriteDao;
import com.dalrator.sdk.ormdb.entities.CoreData.FollowingDao;
import com.dalrator.sdk.ormdb.entities.CoreData.HistoryDao;
import com.dalrator.sdk.ormdb.entities.CoreData.ItemDao;
import com.dalrator.sdk.ormdb.entities.CoreData.PushHistoryDao;
import com.dalrator.sdk.ormdb.entities.CoreData.RatingsDao;
import com.dalrator.sdk.ormdb.entities.CoreData.UserMessage;
import com.dalrator.sdk.ormdb.entities.CoreData.UserMessageDao;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSetting;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSettingDao;
import com.dalrator.sdk.pay.AlipayRechargeModule;
import com.dalrator.sdk.pay.AlternatePayLoginModule;
import com.dalrator.sdk.pay.CashierModule;
import com.dalrator.sdk.pay.ChooseCarModule;
import com.dalrator.sdk.pay.PayLoginModule;
import com.dalrator.sdk.pay.ShoppingCart;
import com.dalrator.sdk.pay.SpotType100000037Module;
import com.dalrator.sdk.service.GcmHelper;
import com.dalrator.sdk.service.HandlerProvider;
import com.dalrator.sdk.service.SessionManager;
import com.dalrator.sdk.system.event.DalratorEventListener;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.live.LiveModule;
import com.dalrator.sdk.tools.media.control.MultimediaBdModule;
import com.dalrator.sdk.tools.media.control.MultimediaFvModule;
import com.dalrator.sdk.tools.video.VideoModule;
import com.dalrator.sdk.ui.StageFactory;
import com.dalrator.sdk.ui.module.AdvancedSearchModule;
import com.dalrator.sdk.ui.module.AuthenticationModule;
import com.dalrator.sdk.ui.module.BannerModule;
import com.dalrator.sdk.ui.module.BrandDescriptionModule;
import com.dalrator.sdk.ui.module.CarouselModule;
import com.dalrator.sdk.ui.module.ClothingThemeModule;
import com.dalrator.sdk.ui.module.ContactModule;
import com.dalrator.sdk.ui.module.DefaultShopThemeModule;
import com.dalrator.sdk.ui.module.DividerModule;
import com.dalrator.sdk.ui.module.ExperienceShowcaseModule;
import com.dalrator.sdk.ui.module.ExplorerModule;
import com.dalrator.sdk.ui.module.GroupPurchaseModule;
import com.dalrator.sdk.ui.module.HistoryModule;
import com.dalrator.sdk.ui.module.ImageModule;
import com.dalrator.sdk.ui.module.ImageTextModule;
import com.dalrator.sdk.ui.module.ImageTextSeriesModule;
import com.dalrator.sdk.ui.module.ListModule;
import com.dalrator.sdk.ui.module.MapModule;
import com.dalrator.sdk.ui.module.MyPrizeModule;
import com.dalrator.sdk.ui.module.MyPushModule;
import com.dalrator.sdk.ui.module.NearbyShopListModule;
import com.dalrator.sdk.ui.module.NearbyShopMapModule;
import com.dalrator.sdk.ui.module.ProductShowcaseModule;
import com.dalrator.sdk.ui.module.PromotionListModule;
import com.dalrator.sdk.ui.module.PullToRefreshModule;
import com.dalrator.sdk.ui.module.QThemeModule;
import com.dalrator.sdk.ui.module.SearchBoxModule;
import com.dalrator.sdk.ui.module.ShopMallThemeModule;
import com.dalrator.sdk.ui.module.ShoppingModule;
import com.dalrator.sdk.ui.module.SnsAirModule;
import com.dalrator.sdk.ui.module.SolarModule;
import com.dalrator.sdk.ui.module.RatingModule;
import com.dalrator.sdk.ui.module.SpotType100000033Module;
import com.dalrator.sdk.ui.module.SpotType100000039Module;
import com.dalrator.sdk.ui.module.SpotType21Module;
import com.dalrator.sdk.ui.module.SpotType26Module;
import com.dalrator.sdk.ui.module.SpotliveContactModule;
import com.dalrator.sdk.ui.module.SpotliveWeatherModule2;
import com.dalrator.sdk.ui.module.SpotliveWebpageModule;
import com.dalrator.sdk.ui.module.StoreMallModule;
import com.dalrator.sdk.ui.module.StreamlineModule;
import com.dalrator.sdk.ui.module.TelNumberLoginOneModule;
import com.dalrator.sdk.ui.module.TelNumberLoginTwoModule;
import com.dalrator.sdk.ui.module.TelephoneListModule;
import com.dalrator.sdk.ui.module.ThemeBigtripModule;
import com.dalrator.sdk.ui.module.UserRegisterModule;
import com.dalrator.sdk.ui.module.VenueGuideModule;
import com.dalrator.sdk.ui.module.VenueModule;
import com.dalrator.sdk.ui.module.VideoListModule;
import com.dalrator.sdk.ui.module.VoiceModule;
import com.dalrator.sdk.ui.module.WeiboModule;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.business.BusinessModule;
import com.dalrator.sdk.ui.module.business.BusinessDetailsModule;
import com.dalrator.sdk.ui.module.callback.ActivityCallback;
import com.dalrator.sdk.ui.module.carselect.CarSelectModule;
import com.dalrator.sdk.ui.module.carselect.CarSelectThemeModule;
import com.dalrator.sdk.ui.module.carselect.ChooseCarLocalModule;
import com.dalrator.sdk.ui.module.carselect.SubsidyShopModule;
import com.dalrator.sdk.ui.module.component.ComponentDemoModule;
import com.dalrator.sdk.ui.module.contacts.ContactsModule;
import com.dalrator.sdk.ui.module.dazibao.DazibaoModule;
import com.dalrator.sdk.ui.module.carselect.FastOrderModule;
import com.dalrator.sdk.ui.module.feature.SpotType25Layout1Module;
import com.dalrator.sdk.ui.module.feature.SpotType25Layout2Module;
import com.dalrator.sdk.ui.module.feature.SpotType25Layout3Module;
import com.dalrator.sdk.ui.module.feature.SpotType25PartnerModule;
import com.dalrator.sdk.ui.module.feature.promo.coupon.CouponModule;
import com.dalrator.sdk.ui.module.feature.reserve.ReserveModule;
import com.dalrator.sdk.ui.module.feature.reserve.SpotType100000032Module;
import com.dalrator.sdk.ui.module.live.LiveThemeModule;
import com.dalrator.sdk.ui.module.live.SpotType6Module;
import com.dalrator.sdk.ui.module.loader.CatalogLoadTask;
import com.dalrator.sdk.ui.module.loader.LayoutLoadTask;
import com.dalrator.sdk.ui.module.loader.ModuleRuntime;
import com.dalrator.sdk.ui.module.login.LoginModule;
import com.dalrator.sdk.ui.module.mall.MallModule;
import com.dalrator.sdk.ui.module.misc.SpotType100000053Module;
import com.dalrator.sdk.ui.module.partner.PartnerChooseCarModule;
import com.dalrator.sdk.ui.module.partner.PartnerLoginModule;
import com.dalrator.sdk.ui.module.partner.PartnerNearbyListModule;
import com.dalrator.sdk.ui.module.partner.SpotType100000051Module;
import com.dalrator.sdk.ui.module.suyun.ConfirmOrderModule;
import com.dalrator.sdk.ui.module.suyun.SpecialPriceModule;
import com.dalrator.sdk.ui.module.suyun.SpotType100000055Module;
import com.dalrator.sdk.ui.module.suyun.SpotType100000056Module;
import com.dalrator.sdk.ui.module.suyun.SpotType100000057Module;
import com.dalrator.sdk.ui.module.suyun.SpotType100000058Module;
import com.dalrator.sdk.ui.module.suyun.SpotType100000061Module;
import com.dalrator.sdk.ui.module.suyun.SpotType100000063Module;
import com.dalrator.sdk.ui.module.suyun.SpotType100000064Module;
import com.dalrator.sdk.ui.module.wechat.WechatRechargeModule;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.ayshare.AyShareActivity;
import com.dalrator.sdk.ui.stage.core.Stage;
import com.google.android.gcm.GCMRegistrar;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Central engine: sets up storage, app credentials, device id and push
 * registration, and creates the module for each spot type.
 */
public class SpotliveEngine {

	/**
	 * Built on the application context in the constructor; shutdown cancels its tasks, stops it
	 * and clears its cache.
	 */
	public MediaAsyncLoader mediaLoader;
	private Context context;
	/**
	 * Reassigned by every constructor call, so it always points at the most recently built engine;
	 * initialize starts the startup loads through this field.
	 */
	public static SpotliveEngine instance;
	/**
	 * Stays null until initSharedHandler runs, and each call replaces the previous handler.
	 */
	public static AppHandler handler;
	public static SpotliveModelHandler modelHandler;
	private SessionManager sessionManager;

	public static List items;

	/**
	 * The DAO fields stay null until initDatabase runs, and each later call to initDatabase
	 * replaces them.
	 */
	public static ItemDao itemDao;
	public static UserMessageDao userMessageDao;
	public static VarSettingDao varSettingDao;

	public static FavoriteDao favoriteDao;
	public static HistoryDao historyDao;

	public static RatingsDao ratingsDao;
	
	public static PushHistoryDao pushHistoryDao;
	
	public static FollowingDao followingDao;

	/**
	 * Stays empty unless GCM mode is 1 and the lookup succeeds; initialize stores it in settings
	 * only when it is non-empty.
	 */
	public static String gcmRegistrationId = "";
	public static String appSecret = "";
	public static String appId = "";
	public static String deviceId = "";
	/**
	 * activeCount and counting work as a pair: counting turns true when the count first reaches
	 * one, and decrements are ignored while it is false.
	 */
	private static int activeCount = 0;
	private static boolean counting = false;
	public StageFactory stageFactory;

	/**
	 * Maps a caller's key to the System.currentTimeMillis() value, boxed as a Long, at which it
	 * was stamped. It is created by the constructor or by putTimestamp, whichever runs first.
	 */
	public static Map timestamps;

	/**
	 * Stamping a key that already exists overwrites its time, which restarts its one-minute
	 * window.
	 */
	public static void putTimestamp(String t) {
		if (timestamps == null)
			timestamps = new HashMap();
		timestamps.put(t, System.currentTimeMillis());
	}

	/**
	 * Needs the map to exist already: unlike putTimestamp it does not create it, so call it only
	 * after the constructor or putTimestamp has run.
	 */
	public static void removeTimestamp(String t) {
		if (timestamps.keySet().contains(t)) {
			timestamps.remove(t);
		}
	}

	/** True if the key was stamped less than a minute ago; stale keys are removed. */
	public static boolean isTimestampFresh(String t) {
		// The catch turns a map that was never created, or a stored value that is not a Long, into
		// false. Example: a key stamped at 1,000 ms and checked at 45,000 ms gives a lapse of
		// 44,000, which is fresh. Checked at 70,000 ms the lapse is 69,000, so the key is removed
		// and false is returned.
		try {
			if (!timestamps.keySet().contains(t))
				return false;
			Long stamped = (Long) timestamps.get(t);
			int timeLapse = (int) (System.currentTimeMillis() - stamped);
			if (timeLapse < 60000) {
				return true;
			} else {
				removeTimestamp(t);
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public static NotificationManager notificationManager;

	/**
	 * Opens the share screen for an item with its parent id. No new-task flag is added, so the
	 * caller should pass an Activity context.
	 */
	public static void startShareActivity(Context context, String itemId,
			String pid) {
		Intent intent = new Intent(context, AyShareActivity.class);
		intent.putExtra("share_itemId", itemId);
		intent.putExtra("share_parentId", pid);
		context.startActivity(intent);
	}

	/**
	 * Holds the private "next_ui" preferences file, including the "aycookie" entry written by
	 * setCookie. It is created once per process, by the first engine constructed.
	 */
	public static SharedPreferences nextUiPreferences;

	/**
	 * The database objects are static, so they outlive any single engine. initDatabase sets them
	 * and keeps them referenced while the DAOs are in use.
	 */
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	private static SQLiteDatabase database;

	/**
	 * Sets instance before anything else, so static helpers that go through instance see this
	 * engine even while construction is still running.
	 */
	public SpotliveEngine(Context context) {
		instance = this;
		this.context = context;

		// Only the first engine in the process opens the preferences; later engines reuse that
		// same handle.
		if (null == nextUiPreferences) {
			nextUiPreferences = context.getSharedPreferences("next_ui",
					Context.MODE_PRIVATE);
		}

		// Must be set before cancelNotification or shutdown can reach the notification manager.
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same lazy guard as putTimestamp, so keys stamped before construction are kept
		// rather than wiped.
		if (timestamps == null)
			timestamps = new HashMap();
		// Both the loader and the model handler get the application context, so neither keeps a
		// reference to the Activity passed in.
		mediaLoader = new MediaAsyncLoader(context.getApplicationContext());

		modelHandler = new SpotliveModelHandler(context.getApplicationContext());
		sessionManager = new SessionManager();
	}

	/**
	 * Opens or creates "spotlive.db" in writable mode and pulls each DAO from one shared session.
	 * Each call builds a new helper and session and replaces every static DAO.
	 */
	public static void initDatabase(Context context) {
		DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
				"spotlive.db", null);
		database = helper.getWritableDatabase();

		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();

		itemDao = daoSession.getItemDao();
		userMessageDao = daoSession.getUserMessageDao();
		varSettingDao = daoSession.getVarSettingDao();
		favoriteDao = daoSession.getFavoriteDao();
		historyDao = daoSession.getHistoryDao();
		ratingsDao = daoSession.getRatingsDao();
		pushHistoryDao = daoSession.getPushHistoryDao();
		followingDao = daoSession.getFollowingDao();
	}

	/**
	 * Only the step from zero to one starts the session and sets counting. Example: three calls
	 * leave activeCount at 3, with the session begun only once.
	 */
	public static void incrementActive() {
		activeCount++;
		if (activeCount == 1) {
			beginNotificationSession(0);
			counting = true;
		}
	}

	/**
	 * Clamps the count at zero and cancels notification 0 when the last user leaves. Example: a
	 * count of 1 drops to 0, counting turns false and the notification is cancelled. Further calls
	 * then do nothing until incrementActive runs again.
	 */
	public static void decrementActive() {
		if (counting) {
			activeCount--;
			if (activeCount <= 0) {
				activeCount = 0;
				counting = false;
				cancelNotification(0);
			}
		}
	}

	private static void beginNotificationSession(int i) {
	}

	/**
	 * Exceptions are printed and swallowed. This covers a call made before any engine has set
	 * notificationManager.
	 */
	private static void cancelNotification(int i) {
		try {
			notificationManager.cancel(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On first run the default value is written under "appid_name" in "appid_domain" and used.
	 * Later runs read the stored value, so a value already in the settings table takes precedence
	 * over the default.
	 */
	private void loadAppId() {
		VarSetting vs = EngineUtils.settingsHelper().getSetting("appid_name", "appid_domain");
		if (null == vs) {
			EngineUtils.settingsHelper().putSetting("appid_name",
					"YOUR_APP_ID", "appid_domain");
			appId = "YOUR_APP_ID";
		} else {
			appId = vs.getValue();
		}
	}

	/**
	 * Same read-or-seed pattern as loadAppId, using key "uni_key" in its own domain. Because the
	 * result feeds both app registration and the appSecret checks in createModule, it must run
	 * before either of them.
	 */
	private static void loadAppSecret() {
		VarSetting vs = EngineUtils.settingsHelper().getSetting("uni_key", "dalrator");
		if (null == vs) {
			EngineUtils.settingsHelper().putSetting("uni_key", "YOUR_APP_SECRET",
					"dalrator");
			appSecret = "YOUR_APP_SECRET";
		} else {
			appSecret = vs.getValue();
		}
	}

	/**
	 * Uses the telephony device id and falls back to ANDROID_ID when that id is null or empty. It
	 * then prefixes the result with "apps.huipincheng-" and encodes it. Example: a telephony id of
	 * 123 becomes the encoding of "apps.huipincheng-123". The platform requires phone-state
	 * permission for getDeviceId, and a SecurityException would propagate out of initialize.
	 */
	private void loadDeviceId() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		String an = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (deviceId == null || deviceId.equals("")) {
			deviceId = an;
		}
		deviceId = EngineUtils.encode(stripPrefix("com.dalrator.apps.huipincheng") + "-"
				+ deviceId);
	}

	/** Drops the leading "com.dalrator." (11 characters). */
	private String stripPrefix(String packageName) {
		// Drops the first 11 characters, "com.dalrator.", so "com.dalrator.apps.huipincheng" becomes
		// "apps.huipincheng". A string shorter than 11 characters throws
		// StringIndexOutOfBoundsException.
		return packageName.substring(11);
	}

	/**
	 * Order matters here. The secret is loaded before the id, and both before registration,
	 * because the registry key is built from appSecret. The device id and the GCM lookup use the
	 * context given to the constructor, not this parameter. On the first run the parameter must be
	 * an Activity, because it is cast to read screen metrics.
	 */
	public void initialize(Context context) {
		ShoppingCart.getInstance(context);
		ModuleRuntime.init(context);

		loadAppSecret();
		loadAppId();

		// Registers under the key prefix plus the secret, using the app name found through a
		// resource lookup. If the first attempt throws, the R class is set explicitly and
		// registration is tried once more. A second failure propagates to the caller.
		try {
			EngineUtils
					.appRegistry()
					.register(AppConstants.appKeyPrefix + appSecret,
							context.getResources()
									.getString(
											ResourceLookup
													.getId("R.string.huipincheng_app_name")),
							appSecret, appId, "0");
		} catch (Exception e) {
			ResourceLookup.setRClass("com.dalrator.apps.huipincheng.R");
			EngineUtils
					.appRegistry()
					.register(AppConstants.appKeyPrefix + appSecret,
							context.getResources()
									.getString(
											ResourceLookup
													.getId("R.string.huipincheng_app_name")),
							appSecret, appId, "0");
		}
		// Screen metrics are static and measured only once per process; later calls keep the first
		// measurement. If the first caller passes a non-Activity context, the cast throws
		// ClassCastException.
		if (null == SpotliveTabBarRootActivity.screenMetrics) {
			SpotliveTabBarRootActivity.screenMetrics = new DisplayMetrics();
			((Activity) context)
					.getWindowManager()
					.getDefaultDisplay()
					.getMetrics(
							SpotliveTabBarRootActivity.screenMetrics);
			EngineUtils.setScreenSize(
					SpotliveTabBarRootActivity.screenMetrics.widthPixels,
					SpotliveTabBarRootActivity.screenMetrics.heightPixels);
		}
		ItemClickHelper.init();
		loadDeviceId();
		// A GCM failure is only logged, so initialization goes on with gcmRegistrationId
		// unchanged.
		if (AppConstants.gcmMode == 1) {
			try {
				gcmRegistrationId = GcmHelper.getRegistrationId(this.context);
			} catch (Exception e) {
				Logger.log("GCM", "异常:" + e.getMessage());
			}
		}
		// Environment and constants are set up before the language and before loadAccountSetting
		// reads the push token through those constants.
		EngineUtils.initEnvironment();
		AppConstants.init();
		AppConstants.setLanguage(Locale.getDefault().getLanguage());
		loadAccountSetting();
		// This write happens after loadAccountSetting has already read the token.
		// AppConstants.pushToken therefore reflects the newly stored id only the next time
		// loadAccountSetting runs.
		if (!gcmRegistrationId.equals("")) {
			EngineUtils.settingsHelper().putSetting(AppConstants.pushTokenName, gcmRegistrationId,
					AppConstants.pushTokenDomain);
		}
		// Runs through the static instance, meaning the most recently constructed engine, which is
		// not necessarily the receiver when several engines exist.
		instance.loadStartupData();
	}

	/**
	 * When no token setting exists, pushToken becomes empty rather than being left at an older
	 * value.
	 */
	public static void loadAccountSetting() {
		VarSetting vs = EngineUtils.settingsHelper().getSetting(AppConstants.pushTokenName, AppConstants.pushTokenDomain);
		if (null != vs) {
			AppConstants.pushToken = vs.getValue();
		} else {
			AppConstants.pushToken = "";
		}
	}

	/**
	 * The handler is static, so registering a new one replaces the handler any earlier engine
	 * created.
	 */
	public void initSharedHandler() {
		handler = HandlerProvider.create(context);
		HandlerProvider.register(context, handler);
	}

	/**
	 * Strict mode is enabled first, so on non-release builds the database reads in
	 * processUserMessages already run under the logging policy. The catalog and layout tasks then
	 * load asynchronously, and this method returns without waiting for them.
	 */
	public void loadStartupData() {
		enableStrictMode();
		processUserMessages();

		CatalogLoadTask catalogTask = new CatalogLoadTask(context);
		catalogTask.execute(AppConstants.catalogKey);

		LayoutLoadTask layoutNameTask = new LayoutLoadTask("layout", 0, 2, context);
		layoutNameTask.execute();
	}

	/**
	 * Turns each stored user message into engine events. Operation "1" posts an event of type 1
	 * and "2" posts type 2, each carrying the message id and a null payload. Operations "5" and
	 * "6" are deleted from the table, and any other operation is left untouched. A message with a
	 * null operation throws NullPointerException.
	 */
	private void processUserMessages() {
		List messages = userMessageDao.loadAll();
		if (messages.size() > 0) {
			EngineEvent ee = null;
			String operation;
			for (int i = 0; i < messages.size(); i++) {
				// Resetting the event for each message stops an event built for an earlier message
				// from being posted again for a deleted or unrecognised one.
				ee = null;
				operation = ((UserMessage) messages.get(i)).getOperation();
				Long ids = ((UserMessage) messages.get(i)).getId();
				Logger.log("Spotlive_Message",
						"operation:" + operation);
				Logger.log("Spotlive_Message",
						"content:" + ((UserMessage) messages.get(i)).getContent());
				if (operation.equals("1")) {
					Logger.log("Spotlive_Message", "留言数据");
					ee = new EngineEvent(ids, null, 1);

				} else if (operation.equals("2")) {
					Logger.log("Spotlive_Message", "注册数据");
					ee = new EngineEvent(ids, null, 2);

				} else if (operation.equals("5") || operation.equals("6")) {
					userMessageDao.deleteByKey(ids);
				}
				if (ee != null) {
					EngineUtils.post(ee);
				}
			}
		}
	}

	/**
	 * Clears cached media and releases the model handler's resources for this context; only
	 * shutdown calls it.
	 */
	private void resetHandlers() {
		mediaLoader.clearCache();
		modelHandler.release(context);
	}

	/**
	 * Tears down in order. It releases the push client bound to the context, cancels loader tasks
	 * before stopping the loader, cancels all notifications and stops the model handler. Clearing
	 * the timestamps makes isTimestampFresh false for every key. It then clears event listeners
	 * and releases the module runtime. Static DAOs, preferences and instance are left as they are.
	 */
	public void shutdown() {
		com.igexin.sdk.c.a().b(context);
		mediaLoader.cancelTasks();
		mediaLoader.stop();
		notificationManager.cancelAll();
		modelHandler.stop();
		timestamps.clear();
		resetHandlers();
		DalratorEventListener
				.clearListeners();
		ModuleRuntime.release();
		// GCM teardown failures are printed and ignored, so shutdown itself does not throw from
		// this step.
		try {
			GCMRegistrar.onDestroy(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a null listener nothing is sent at all. Otherwise onRequestStart fires before the
	 * request is handed to the model handler, so the listener sees the start before any result.
	 */
	public void sendRequest(EngineEvent event, ActivityCallback listener) {
		if (listener == null) {
			return;
		}
		listener.onRequestStart();
		modelHandler.request(event, listener);
	}

	/**
	 * Queues the event on the model handler without any listener, so the caller receives no
	 * callback from this path.
	 */
	public void enqueue(EngineEvent event) {
		modelHandler.enqueue(event);
	}

	/**
	 * Builds a whole Stage only to read its runtime class, so every call pays the cost of creating
	 * the stage.
	 */
	public Class getModuleClass(int spotType) {
		return getStageForType(spotType).getClass();
	}

	/**
	 * Passing the current factory back into setStageFactory keeps an existing factory and replaces
	 * null with a default one. Type 7 gets the video stage; every other type gets the default
	 * stage.
	 */
	public Stage getStageForType(int spotType) {
		setStageFactory(this.stageFactory);
		Stage module;
		switch (spotType) {
		case 7:
			module = this.stageFactory.createVideoStage();
			break;
		default:
			module = this.stageFactory.createDefaultStage();
		}
		return module;
	}

	/**
	 * A null argument installs a new default StageFactory, so stageFactory is never null after
	 * this call.
	 */
	public void setStageFactory(StageFactory stageFactory) {
		this.stageFactory = stageFactory == null ? new StageFactory()
				: stageFactory;
	}

	/**
	 * Maps a spot type to a new module, and any unlisted type falls back to ExplorerModule. Every
	 * branch assigns smodule, so the result is never null. Several types choose by appSecret, so
	 * loadAppSecret must already have run. Types 24 and 100000018 also set the global
	 * BoardMode.current.
	 */
	@SuppressWarnings("deprecation")
	public SpotliveModule createModule(int spotType, String theme,
			Long spotLayout, Context context) {
		Logger.log("SpotliveEngineTheme", "spotLayout:" + spotLayout);
		Logger.log("SpotliveEngineTheme", "theme:" + theme);
		Logger.log("SpotliveEngineTheme", "type:" + spotType);
		SpotliveModule smodule = null;
		switch (spotType) {
		case 1:// 富媒体, module picked by theme
			// A null or non-numeric theme keeps the layout id at 2. Example: theme "4" gives
			// ShopMallThemeModule, "abc" gives ExplorerModule, and "10" matches no branch and also
			// gives ExplorerModule.
			long layoutId = 2L;
			try {
				if (theme != null) {
					layoutId = Long.parseLong(theme);
				}
			} catch (Exception e) {
			}
			if (layoutId == 2L) {
				smodule = new ExplorerModule(context);
			} else if (layoutId == 4L) {
				smodule = new ShopMallThemeModule(context);
			} else if (layoutId == 1L) {
				smodule = new SolarModule(context);
			} else if (layoutId == 6L) {
				smodule = new StreamlineModule(context);
			} else if (layoutId == 5L) {
				smodule = new StoreMallModule(context);
			} else if (layoutId == 7L) {
				smodule = new QThemeModule(context);
			} else if (layoutId == 3L) {
				if (appSecret.equals("OTHER_APP_SECRET_1")) {
					smodule = new CashierModule(context);
				} else {
					smodule = new DefaultShopThemeModule(context);
				}
			} else if (layoutId == 8L) {
				smodule = new ComponentDemoModule(context);
			} else if (layoutId == 9L) {
				smodule = new PullToRefreshModule(context);
			} else if (layoutId == 11L) {
				smodule = new ClothingThemeModule(context);
			} else if (layoutId == 12L) {
				smodule = new BannerModule(context);
			} else if (layoutId == 13L) {
				smodule = new ThemeBigtripModule(context);
			} else if (layoutId == 14L) {
				// the business module is shown only the first time
				if (Logger.businessModuleShown) {
					smodule = new MallModule(context);
				} else {
					smodule = new BusinessModule(context);
					Logger.businessModuleShown = true;
				}
			} else if (layoutId == 15L) {
				if (appSecret.equals("OTHER_APP_SECRET_2")) {
					smodule = new CarSelectThemeModule(context);
				} else {
					smodule = new FastOrderModule(context);
				}
			} else if (layoutId == 16L) {
				smodule = new LiveThemeModule(context);
			} else {
				smodule = new ExplorerModule(context);
			}
			break;// 富媒体
		case 2:
			smodule = new SpotliveWebpageModule(context);
			break;
		case 3:
			smodule = new SpotliveContactModule(context);
			break;
		case 4:
			smodule = new ContactModule(context);
			break;
		case 6:
			smodule = new SpotType6Module(context);
			break;
		case 7:
			smodule = new VideoModule(context);
			break;
		case 8:
			smodule = new SpotliveWeatherModule2(context);
			break;
		case 9:
			smodule = new ListModule(context);
			break;
		case 10:
			// spotLayout is unboxed here, so a null layout throws NullPointerException for type
			// 10. Example: layout 2 gives CouponModule, while layout 1 or 3 gives ImageTextModule.
			if (spotLayout == 1) {
				smodule = new ImageTextModule(context);
			} else if (spotLayout == 2) {
				smodule = new CouponModule(context);
			} else {
				smodule = new ImageTextModule(context);
			}
			break;
		case 12:
			smodule = new HistoryModule(context);
			break;
		case 16:
			smodule = new ShoppingModule(context);
			break;
		case 21:
			smodule = new SpotType21Module(context);
			break;
		case 22:
			smodule = new AdvancedSearchModule(context);
			break;
		case 23:
			smodule = new CarouselModule(context);
			break;
		case 24:
			// BoardMode.current is set before construction, so DazibaoModule starts in "forum"
			// mode. Type 100000018 sets "dazibao" for the same module class.
			BoardMode.current = "forum";
			smodule = new DazibaoModule(context);
			break;
		case 25:
			// built for the layout but not used; the module is picked by app secret below
			if (spotLayout.longValue() == 2L) {
				new SpotType25Layout2Module(context);
			} else if (spotLayout.longValue() == 1L) {
				new SpotType25Layout1Module(context);
			} else if (spotLayout.longValue() == 3L) {
				new SpotType25Layout3Module(context);
			} else {
				new SpotType25Layout1Module(context);
			}
			
			// The secret checks run in order, and any secret not listed gets
			// SpotType25Layout2Module.
			if (appSecret.equals("OTHER_APP_SECRET_3")) {
				smodule = new SpotType25Layout2Module(context);
			} else if (appSecret.equals("OTHER_APP_SECRET_2")) {
				smodule = new SpotType25PartnerModule(context);
			} else if (appSecret.equals("OTHER_APP_SECRET_4")) {
				smodule = new SpotType25Layout3Module(context);
			} else {
				smodule = new SpotType25Layout2Module(context);
			}
			
			break;
		case 26:
			smodule = new SpotType26Module(context);
			break;
		case 27: // login
			// The login module depends only on the secret. Two secrets have their own module, and
			// every other secret gets PayLoginModule.
			if (appSecret.equals("OTHER_APP_SECRET_5")) {
				smodule = new PartnerLoginModule(context);
			} else if (appSecret.equals("OTHER_APP_SECRET_3")) {
				smodule = new AlternatePayLoginModule(context);
			} else {
				smodule = new PayLoginModule(context);
			}
			break;// login
		case 28:
			smodule = new VideoListModule(context);
			break;
		case 31: // weibo
			smodule = new WeiboModule(context);
			break;
		case 100000007:
			smodule = new UserRegisterModule(context);
			break;
		case 100000009:
			// img
			smodule = new ImageModule(context);
			break;
		case 100000010:
			smodule = new DividerModule(context);
			break;
		case 100000011:
			smodule = new SearchBoxModule(context);
			break;
		case 100000012:
			smodule = new ProductShowcaseModule(context);
			break;
		case 100000013:
			smodule = new ExperienceShowcaseModule(context);
			break;
		case 100000014:
			smodule = new MapModule(context);
			break;
		case 100000015:
			smodule = new VenueModule(context);
			break;
		case 100000016:
			smodule = new ImageTextSeriesModule(context);
			break;
		case 100000018:
			BoardMode.current = "dazibao";
			smodule = new DazibaoModule(context);
			break;
		case 100000019:
			smodule = new RatingModule(context);
			break;
		case 100000020:
			smodule = new MultimediaFvModule(context);
			break;
		case 100000021:
			smodule = new MultimediaBdModule(context);
			break;
		case 100000022:
			smodule = new MyPushModule(context);
			break;
		case 100000023:
			smodule = new VoiceModule(context);
			break;
		case 100000024:
			smodule = new GroupPurchaseModule(context);
			break;
		case 100000025:
			smodule = new MyPrizeModule(context);
			break;
		case 100000026:
			smodule = new VenueGuideModule(context);
			break;
		case 100000027:
			smodule = new LiveModule(context);
			break;
		case 100000028:
			smodule = new ComponentDemoModule(context);
			break;
		case 100000029:
			smodule = new AuthenticationModule(context);
			break;
		case 100000030:
			smodule = new TelNumberLoginOneModule(context);
			break;
		case 100000031:
			smodule = new TelNumberLoginTwoModule(context);
			break;
		case 100000032:
			smodule = new SpotType100000032Module(context);
			break;
		case 100000033:
			smodule = new SpotType100000033Module(context);
			break;
		case 100000035:
			smodule = new CashierModule(context);
			break;
		case 100000036:
			// The car-choice module follows the same kind of secret switch, with ChooseCarModule
			// as the fallback.
			if (appSecret.equals("OTHER_APP_SECRET_5")){
				smodule = new PartnerChooseCarModule(context);
			}else if (appSecret.equals("OTHER_APP_SECRET_2")){
				smodule = new CarSelectModule(context);
			}  else{
				smodule = new ChooseCarModule(context);
			}
			break;
		case 100000037:
			smodule = new SpotType100000037Module(context);
			break;
		case 100000039:
			smodule = new SpotType100000039Module(context);
			break;
		case 100000040:
			smodule = new PromotionListModule(context);
			break;
		case 100000041:
			// Only one secret gets the partner version of the nearby list; every other secret gets
			// NearbyShopListModule.
			if (appSecret.equals("OTHER_APP_SECRET_5")) {
				smodule = new PartnerNearbyListModule(context);
			} else {
				smodule = new NearbyShopListModule(context);
			}
			break;
		case 100000042:
			smodule = new NearbyShopMapModule(context);
			break;
		case 100000043:
			smodule = new LoginModule(context);
			break;
		case 100000044:
			smodule = new CouponModule(context);
			break;
		case 100000045:
			smodule = new ReserveModule(context);
			break;
		case 100000046:
			smodule = new TelephoneListModule(context);
			break;
		case 100000047:
			smodule = new SnsAirModule(context);
			break;
		case 100000048:
			smodule = new WechatRechargeModule(context);
			break;
		case 100000049:
			smodule = new AlipayRechargeModule(context);
			break;
		case 100000050:
			smodule = new BrandDescriptionModule(context);
			break;
		case 100000051:
			smodule = new SpotType100000051Module(context);
			break;
		case 100000052:
			smodule = new ContactsModule(context);
			break;
		case 100000053:
			smodule = new SpotType100000053Module(context);
			break;
		case 100000054:
			smodule = new BusinessDetailsModule(context);
			break;
		case 100000055:
			smodule = new SpotType100000055Module(context);
			break;
		case 100000056:
			smodule = new SpotType100000056Module(context);
			break;
		case 100000057:
			smodule = new SpotType100000057Module(context);
			break;
		case 100000058:
			smodule = new SpotType100000058Module(context);
			break;
		case 100000059:
			smodule = new SpecialPriceModule(context);
			break;
		case 100000060:
			smodule = new ConfirmOrderModule(context);
			break;
		case 100000061:
			smodule = new SpotType100000061Module(context);
			break;
		case 100000062:
			smodule = new ChooseCarLocalModule(context);
			break;
		case 100000063:
			smodule = new SpotType100000063Module(context);
			break;
		case 100000064:
			smodule = new SpotType100000064Module(context);
			break;
		case 100000065:
			smodule = new SubsidyShopModule(context);
			break;
		default:
			smodule = new ExplorerModule(context);
			break;
		}
		return smodule;

	}

	/**
	 * Hands the activity to the session manager so the session can follow it.
	 */
	public void bindActivity(Activity activity) {
		/* session */
		if (!"YOUR_APP_SECRET".equals("OTHER_APP_SECRET_6")) {
			sessionManager.attach(activity);
		}
	}

	/**
	 * Passes the selected spot id to the session manager.
	 */
	public void selectTab(int spotId) {
		/* session */
		sessionManager.select(spotId);
	}
	
	/** Keeps the session cookie for requests and, as "aycookie", for the next start. */
	public void setCookie(String name, String value) {
		CookieManager.setCookie(name + "=" + value);
		// Stores the cookie as "name=value". commit() writes synchronously, and a later call
		// replaces the stored cookie.
		nextUiPreferences.edit().putString("aycookie", name + "=" + value).commit();
	}

	/**
	 * Returns whatever handler the session manager currently holds.
	 */
	public SessionHandler getSessionHandler() {
		return sessionManager.sessionHandler;
	}
	
	public void refreshSession() {
		sessionManager.refresh();
	}

	/**
	 * Applies only to non-release builds on API level 11 or higher. The thread policy logs disk
	 * reads, disk writes and network use on the calling thread. The VM policy logs leaked SQLite
	 * objects and then kills the process.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private void enableStrictMode() {
		if (!Logger.releaseMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			StrictMode.VmPolicy vm = new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build();
			StrictMode.setVmPolicy(vm);
		}
	}
}
