/*
 * Static helper hub of the engine that also holds shared state: one settings helper and app
 * registry, one pooled HTTP client used by every executeRequest call, and the screen width
 * scaleDimension scales by. Settings and items are read and written through the greenDAO DAOs on
 * SpotliveEngine, so those must exist before any query here. openItem hands an item to its stage
 * by writing it into preferences before starting the activity, and executeRequest carries and
 * updates the session cookie for the registry and the model handler. The rest are stateless
 * converters for bitmaps, numbers, dates and item fields.
 */
package com.dalrator.sdk.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.broker.items.ServerDataSynchroHandler;
import com.dalrator.sdk.engine.broker.params.ParamsBuilder;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.http.CookieManager;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ormdb.entities.CoreData.ItemDao;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSetting;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSettingDao;
import com.dalrator.sdk.system.event.DalratorEventListener;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Engine helpers: settings, stored items, opening items, images, screen-scaled sizes, the
 * server connection and formatting.
 */
public class EngineUtils {

	/**
	 * Single shared instances; the two accessors below always return these same objects.
	 */
	private static SettingsHelper settingsHelper = new SettingsHelper();
	private static AppRegistry appRegistry = new AppRegistry();
	// Plain http only: httpclient's SSL socket factory does not load beside the platform's
	// older org.apache.http classes. The session cookie is handled by executeRequest.
	private static CloseableHttpClient httpClient = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder
					.<ConnectionSocketFactory> create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.disableCookieManagement().build();
	/**
	 * Zero until setScreenSize is called, and while it is zero scaleDimension returns the base
	 * size unscaled.
	 */
	private static int screenWidth;

	/** Settings are VarSetting rows, one per name and domain. */
	public static class SettingsHelper {

		/**
		 * Takes the first match; putSetting deletes old rows before inserting, so there is
		 * normally at most one.
		 */
		public VarSetting getSetting(String name, String domain) {
			List list = query(name, domain).list();
			return list.isEmpty() ? null : (VarSetting) list.get(0);
		}

		public void putSetting(String name, String value, String domain) {
			// Deleting first keeps one row per name and domain whatever the entity's primary key
			// is, since insertOrReplace alone replaces only a row with the same key.
			removeSetting(name, domain);
			VarSetting setting = new VarSetting();
			setting.setName(name);
			setting.setValue(value);
			setting.setDomain(domain);
			SpotliveEngine.varSettingDao.insertOrReplace(setting);
		}

		public void removeSetting(String name, String domain) {
			// Deletes all matching rows in one SQL statement without detaching entities already
			// loaded by the DAO.
			query(name, domain).buildDelete().executeDeleteWithoutDetachingEntities();
		}

		private QueryBuilder query(String name, String domain) {
			return SpotliveEngine.varSettingDao.queryBuilder().where(
					VarSettingDao.Properties.Name.eq(name),
					VarSettingDao.Properties.Domain.eq(domain));
		}
	}

	/** Registers the app with the server. */
	public static class AppRegistry {

		/**
		 * Runs once per app key, in the background: the key is kept under "isRegistered_name"
		 * until a new app key drops it.
		 */
		public void register(final String appKey, final String appName, final String secret,
				final String appId, final String flag) {
			// Returns at once when the marker row exists, whatever app key it holds.
			if (settingsHelper.getSetting("isRegistered_name", "isRegistered_domain") != null) {
				return;
			}
			// The request runs on a new plain thread, so register returns at once and reports no
			// result to its caller.
			new Thread() {
				public void run() {
					HttpPost post = new HttpPost(AppConstants.serverUrl + "/mob-app/register");
					List pairs = new ArrayList();
					pairs.add(new BasicNameValuePair("appKey", appKey));
					pairs.add(new BasicNameValuePair("appName", appName));
					pairs.add(new BasicNameValuePair("secret", secret));
					pairs.add(new BasicNameValuePair("appId", appId));
					pairs.add(new BasicNameValuePair("flag", flag));
					ParamsBuilder.setForm(post, pairs, null);
					// Only code 0, meaning HTTP 200, stores the marker; any other status or an IO
					// failure leaves it unset, so the next call sends the registration again.
					if (executeRequest(post, null).getCode() == 0) {
						settingsHelper.putSetting("isRegistered_name", appKey,
								"isRegistered_domain");
					}
				}
			}.start();
		}
	}

	public static SettingsHelper settingsHelper() {
		return settingsHelper;
	}

	public static AppRegistry appRegistry() {
		return appRegistry;
	}

	/** The stored children of a parent in server order (ascending 1) or reversed, from offset on. */
	public static List getChildItems(long parentId, int offset, int ascending) {
		QueryBuilder qb = SpotliveEngine.itemDao.queryBuilder().where(
				ItemDao.Properties.ParentId.eq(parentId));
		// Any value other than 1 sorts by Id descending.
		if (ascending == 1) {
			qb.orderAsc(ItemDao.Properties.Id);
		} else {
			qb.orderDesc(ItemDao.Properties.Id);
		}
		List items = qb.list();
		// The whole child list is loaded and offset rows are skipped in memory; an offset past the
		// end gives an empty list instead of throwing, e.g. 5 items with offset 7 give subList(5,
		// 5). The copy keeps the result apart from the query's list.
		return new ArrayList(items.subList(Math.min(offset, items.size()), items.size()));
	}

	/** The stored item, under the given parent when one is given; null when none is stored. */
	public static Item getItem(Long itemId, Long parentId) {
		QueryBuilder qb = SpotliveEngine.itemDao.queryBuilder().where(
				ItemDao.Properties.ItemId.eq(itemId));
		// Without a parent, the first row with this item id under any parent is returned.
		if (parentId != null) {
			qb.where(ItemDao.Properties.ParentId.eq(parentId));
		}
		List list = qb.list();
		return list.isEmpty() ? null : (Item) list.get(0);
	}

	/**
	 * Keeps the item in nextUiPreferences (what a stage reads; a null id or layout removes its
	 * key) and starts the stage for its type.
	 */
	public static void openItem(Long itemId, Long parentId, int type, String theme,
			Long layout, SharedPreferences prefs, Context context) {
		SharedPreferences.Editor editor = prefs.edit();
		// Removing the key for a null value stops a stage from reading the previous item's ids.
		putLong(editor, "itemId", itemId);
		putLong(editor, "parentId", parentId);
		putLong(editor, "spotlayout", layout);
		// commit writes synchronously, so the values are in place before the started stage reads
		// them.
		editor.putInt("type", type).putString("theme", theme).commit();
		// The activity class started is whatever SpotliveEngine.instance returns for this type.
		Intent intent = new Intent(context, SpotliveEngine.instance.getModuleClass(type));
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
		// context such as the application, and throws without it.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private static void putLong(SharedPreferences.Editor editor, String key, Long value) {
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putLong(key, value.longValue());
		}
	}

	/** Hands the event to DalratorEventListener's listeners. */
	public static void post(EngineEvent event) {
		DalratorEventListener.dispatch(event);
	}

	/**
	 * Only copies the five values into a new ImageLoadParams; nothing is checked or given a
	 * default.
	 */
	public static ImageLoadParams buildImageParams(String itemId, String category,
			String sourceTag, String target, String size) {
		ImageLoadParams params = new ImageLoadParams();
		params.setItemId(itemId);
		params.setCategory(category);
		params.setSourceTag(sourceTag);
		params.setTarget(target);
		params.setSize(size);
		return params;
	}

	/** The server address of an image; time is the image's version, item (if any) the one it is shown for. */
	public static String buildImageUrl(Item item, String time, ImageLoadParams params) {
		// appendQueryParameter URL-encodes each value, e.g. id 12 and category shop give
		// ".../mob-image/image?id=12&category=shop&..."; t carries the version, so a changed time
		// gives a different URL.
		Uri.Builder uri = Uri.parse(AppConstants.serverUrl + "/mob-image/image").buildUpon()
				.appendQueryParameter("id", params.getItemId())
				.appendQueryParameter("category", params.getCategory())
				.appendQueryParameter("source", params.getSourceTag())
				.appendQueryParameter("target", params.getTarget())
				.appendQueryParameter("spec", params.getSize())
				.appendQueryParameter("t", time);
		if (item != null) {
			uri.appendQueryParameter("item", String.valueOf(item.getItemId()));
		}
		return uri.build().toString();
	}

	public static void setScreenSize(int width, int height) {
		// Keeps the width that scaleDimension scales against.
		screenWidth = width;
	}

	/**
	 * A size given for a 320 pixel wide screen, scaled to this screen's width and kept between
	 * min and max (0 = no bound).
	 */
	public static float scaleDimension(float base, float min, float max) {
		// Example: base 16 on a 720 pixel wide screen gives 16 * 720 / 320 = 36; with min 20 and
		// max 30 the result is capped to 30.
		float size = screenWidth > 0 ? base * screenWidth / 320F : base;
		if (min != 0 && size < min) {
			size = min;
		}
		if (max != 0 && size > max) {
			size = max;
		}
		return size;
	}

	/** Sets AppConstants.serverUrl and builds every server address from it. */
	public static void setServerUrl(String url) {
		AppConstants.serverUrl = url;
		AppConstants.buildUrls();
	}

	public static void initEnvironment() {
		ServerDataSynchroHandler.syncEnabled = true;
	}

	public static void showInitError(Activity activity) {
		Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
	}

	/** Scales to the width or height given; 0 for one of them keeps the aspect ratio. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// A 0 side follows the other: a 400x300 bitmap with width 200 gets height 300 * 200 / 400
		// = 150, and Math.max keeps it at least 1 pixel. With both sides given the ratio is not
		// kept; with both 0 the width stays 0 and createScaledBitmap throws.
		if (height == 0) {
			height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
		} else if (width == 0) {
			width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
		// Bitmap.createBitmap throws IllegalArgumentException when the rectangle runs outside the
		// bitmap.
		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}

	/** Lets go of a view tree: drawable callbacks cleared, child views removed. */
	public static void release(View view) {
		if (view.getBackground() != null) {
			// Clearing the callback stops the background drawable holding a reference back to the
			// view.
			view.getBackground().setCallback(null);
		}
		// AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			// Children are released before removeAllViews so the loop still finds them.
			for (int i = 0; i < group.getChildCount(); i++) {
				release(group.getChildAt(i));
			}
			group.removeAllViews();
		}
	}

	public static void cancelTask(AsyncTask task) {
		if (task != null) {
			// true interrupts the task's thread if it is running; a null task is ignored.
			task.cancel(true);
		}
	}

	/**
	 * Sends the request with the kept session cookie and keeps a cookie the server sets. Code 0
	 * and the body on HTTP 200; otherwise the status (-1 when nothing came back) and the error.
	 */
	public static ApiResponse executeRequest(HttpPost post, Context context) {
		// The cookie comes from the static CookieManager, so every request sent through here
		// carries the same session.
		String cookie = CookieManager.getCookie();
		if (cookie != null) {
			post.setHeader("Cookie", cookie);
		}
		try {
			CloseableHttpResponse response = httpClient.execute(post);
			try {
				// Only the first Set-Cookie header's value is passed on.
				Header setCookie = response.getFirstHeader("Set-Cookie");
				if (setCookie != null) {
					CookieManager.setCookie(setCookie.getValue());
				}
				int status = response.getStatusLine().getStatusCode();
				// The body is read even for error statuses so the server's error text is returned;
				// reading it to the end also lets the pooled connection be reused.
				String body = response.getEntity() == null ? "" : EntityUtils.toString(
						response.getEntity(), Consts.UTF_8);
				// Example: status 200 gives code 0, status 404 gives code 404 with the error page
				// as the body.
				return new ApiResponse(status == 200 ? 0 : status, body);
			} finally {
				// Closing in finally gives the connection back to the pool even when reading the
				// body throws.
				response.close();
			}
		} catch (IOException e) {
			// An IOException, a failed connect included, gives code -1 with the exception text as
			// the body; unchecked exceptions are not caught and reach the caller.
			return new ApiResponse(-1, String.valueOf(e));
		}
	}

	public static String formatScore(float score) {
		// One decimal with DecimalFormat's default HALF_EVEN rounding, e.g. 4.25 gives "4.2"; the
		// decimal separator follows the default locale.
		return new DecimalFormat("0.0").format(score);
	}

	public static String formatTime(long millis) {
		// Uses the default time zone; seconds are dropped, not rounded.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	public static String formatDecimal(double value) {
		// Always two decimals, e.g. 3 gives "3.00"; the separator follows the default locale.
		return new DecimalFormat("0.00").format(value);
	}

	/** 0 when the text is no number. */
	public static double toDouble(String text) {
		try {
			// A null text throws NullPointerException, caught here, so null also gives 0, while
			// "NaN" parses to NaN rather than 0.
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getPrice(Item item) {
		// Item has no named fields for these values: option2 holds the price, option3 the shipping
		// cost and option5 the tax rate, all as text.
		return item.getOption2();
	}

	public static String getShippingCost(Item item) {
		return item.getOption3();
	}

	/** In percent. */
	public static String getTaxRate(Item item) {
		return item.getOption5();
	}

	/** Whether the account is the signed-in user's (its phone, kept as "tel_phone"). */
	public static boolean isOwner(String account, String displayName) {
		// loggedIn is checked first; a null account or no stored phone gives false.
		return AppConstants.loggedIn && account != null && account.equals(
				SpotliveEngine.nextUiPreferences.getString("tel_phone", null));
	}

	/** The MD5 digest of the text, in hex. */
	public static String encode(String text) {
		try {
			// Any failure, such as a null text, is rethrown unchecked rather than returned as a
			// value.
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte becomes
				// two lowercase hex digits and the result is always 32 characters.
				hex.append(String.format("%02x", digest[i] & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
