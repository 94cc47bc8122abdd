/*
 * Tests ShoppingCart's cart, address book, tax, shipping and payment against goods 2001 to 2003
 * under item 1001, whose option2, option3, option5 and option7 become price, shipping cost, tax
 * rate and stock. Each test starts a SpotliveTabBarRootActivity so the app creates
 * ShoppingCart.instance, then builds goods from stored items with goods() and hand-made lines with
 * line(). restart() clears the cart's statics so that getInstance(context) must load the persisted
 * state, which is how persistence is checked. Payment tests open a Stage first and then read the
 * orders the server received.
 */
package com.dalrator.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalrator.AppTestSupport;
import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.pay.Address;
import com.dalrator.sdk.pay.CartItem;
import com.dalrator.sdk.pay.ShoppingCart;
import com.dalrator.sdk.pay.alipay.ReceiverInfo;
import com.dalrator.sdk.ui.module.order.OrderCommentHolder;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.core.Stage;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cart, addresses, totals and paying (ShoppingCart) against the server stand-in's goods. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest extends AppTestSupport {

	private Activity root;
	private ShoppingCart cart;

	@Override
	protected String serverData() {
		return "{'appName':'汇拼车','items':[{'itemId':1001,'parentId':0,'type':'1','title':'首页','option1':'13','spotLayout':1},"
				+ "{'itemId':2001,'parentId':1001,'type':'1','title':'机油','option2':'30','option3':'5','option5':'10','option7':'3','spotLayout':1},"
				+ "{'itemId':2002,'parentId':1001,'type':'1','title':'轮胎','option2':'400','option3':'12','option5':'11.9','option7':'10','spotLayout':1},"
				+ "{'itemId':2003,'parentId':1001,'type':'1','title':'雨刷','option2':'0.1','option7':'many','spotLayout':1}]}";
	}

	@Before
	public void startApp() throws Exception {
		// restart() must run before the root activity is built, so the activity creates a new cart
		// instead of reusing one from an earlier test.
		restart();
		ShoppingCart.payWay = 1;
		ReceiverInfo.partner = "";
		ReceiverInfo.seller = "";
		ActivityStack.clear();
		root = Robolectric.buildActivity(SpotliveTabBarRootActivity.class).setup().get();
		settle();
		// Consumes the activity the root starts on launch, so openStage() later gets the Stage
		// intent rather than this one.
		shadowOf(root).getNextStartedActivity();
		cart = ShoppingCart.instance;
		// Startup stores a placeholder secret; resetting it after startup puts the cart on its
		// default app kind, which the shipping test relies on.
		SpotliveEngine.appSecret = "";
	}

	/** What a new process starts with: the cart's statics at their first values. */
	private void restart() throws Exception {
		ShoppingCart.instance = null;
		for (String name : new String[] { "cartItems", "selectedItems", "purchasedItems", "consigneeName",
				"consigneeAddress", "consigneePhone", "buyerIdNumber" }) {
			Field f = ShoppingCart.class.getDeclaredField(name);
			f.setAccessible(true);
			// Item lists go back to null and consignee strings to "", their first values.
			f.set(null, name.endsWith("Items") ? null : "");
		}
	}

	private CartItem goods(long id, int quantity) {
		CartItem item = cart.toCartItem(EngineUtils.getItem(id, 1001L));
		item.setQuantity(quantity + "");
		return item;
	}

	private static CartItem line(String price, int quantity, String shipping, String taxRate) {
		CartItem item = new CartItem();
		// Using the price as the key keeps lines with different prices apart.
		item.setKey(price);
		item.setItemId(1L);
		item.setPrice(price);
		item.setQuantity(quantity + "");
		item.setShippingCost(shipping);
		item.setTaxRate(taxRate);
		return item;
	}

	private void addDefaultAddress(String idNumber) {
		Address a = new Address();
		a.username = "王五";
		a.address = "长安街1号";
		a.phone = "13800000000";
		a.buyerIdNumber = idNumber;
		a.defaultAddress = true;
		cart.addAddress(a);
	}

	private Activity openStage() {
		EngineUtils.openItem(1001L, 0L, 1, "13", 1L, SpotliveEngine.nextUiPreferences, root);
		// openItem starts the Stage through root; building the Stage from that intent gives the
		// screen that payment needs.
		return Robolectric.buildActivity(Stage.class, shadowOf(root).getNextStartedActivity()).setup().get();
	}

	@Test
	public void cartKeepsTheServersGoodsAcrossARestart() throws Exception {
		CartItem oil = goods(2001, 1);
		assertEquals(Arrays.asList("2001", "30", "5", "10", 3),
				Arrays.asList(oil.getKey(), oil.getPrice(), oil.getShippingCost(), oil.getTaxRate(), oil.getStock()));
		// Quantities add up on merge: 1 plus 2 gives 3 of goods 2001, which is within its stock of
		// 3.
		cart.addToCart(oil);
		cart.mergeIntoCart(goods(2001, 2));
		cart.mergeIntoCart(goods(2002, 1));
		restart();
		cart = ShoppingCart.getInstance(context);
		List items = cart.getCartItems();
		assertEquals(2, items.size());
		// After the reload, the goods merged last (2002) come first.
		assertEquals("轮胎", ((CartItem) items.get(0)).getTitle());
		assertEquals(3, cart.getCartQuantity(EngineUtils.getItem(2001L, 1001L)));
		assertEquals(3, ((CartItem) items.get(1)).getStock());
		// 30 each times 3 gives 90.
		assertEquals(90.0, cart.calcItemTotal((CartItem) items.get(1)), 0);
		cart.removeFromCart(Arrays.asList(goods(2002, 1)));
		restart();
		assertEquals(Arrays.asList(goods(2001, 3)), ShoppingCart.getInstance(context).getCartItems());
	}

	@Test
	public void quantitiesStayWithinStock() {
		cart.addToCart(goods(2001, 2));
		// Stock is 3, so a quantity of 4 is refused with the stock toast and the quantity stays 2.
		// The merge of 2 below is refused the same way, since 2 + 2 exceeds 3.
		cart.addToCart(goods(2001, 4));
		assertTrue(ShadowToast.showedToast("库存不足"));
		cart.mergeIntoCart(goods(2001, 2));
		assertEquals(2, cart.getCartQuantity(EngineUtils.getItem(2001L, 1001L)));
		cart.mergeIntoCart(goods(2001, 1));
		// addToCart sets the quantity rather than adding to it: after a merge up to 3, adding 1
		// leaves 1, and adding 0 removes the line.
		cart.addToCart(goods(2001, 1));
		assertEquals(1, cart.getCartQuantity(EngineUtils.getItem(2001L, 1001L)));
		cart.addToCart(goods(2001, 0));
		assertTrue(cart.getCartItems().isEmpty());
		// A non-numeric option7 such as "many" yields stock 0.
		assertEquals(0, goods(2003, 1).getStock());
	}

	@Test
	public void addressesAreAddedUpdatedAndTheDefaultFound() throws Exception {
		SpotliveEngine.nextUiPreferences.edit().putString("pay_address",
				"[{'username':'甲','address':'一路','phone':'1','defaultAddress':false}]").commit();
		// The stored entry has no timeTag. Loading gives it one and writes it back, so the tag
		// read from the preferences equals the one returned.
		List loaded = cart.loadAddresses();
		String tag = ((Address) loaded.get(0)).timeTag;
		assertNotNull(tag);
		assertEquals(tag, new JSONArray(SpotliveEngine.nextUiPreferences.getString("pay_address", ""))
				.getJSONObject(0).getString("timeTag"));
		assertNull(cart.getDefaultAddress());
		addDefaultAddress(null);
		Address changed = (Address) cart.loadAddresses().get(1);
		changed.phone = "139";
		// updateAddress finds the entry by its timeTag, so the new phone replaces the stored one
		// in place.
		cart.updateAddress(changed);
		List all = cart.loadAddresses();
		assertEquals(Arrays.asList("1", "139"), Arrays.asList(((Address) all.get(0)).phone, ((Address) all.get(1)).phone));
		Address def = cart.getDefaultAddress();
		assertEquals(Arrays.asList("王五", "139", changed.timeTag), Arrays.asList(def.username, def.phone, def.timeTag));
	}

	@Test
	public void selectedGoodsGiveTotalsAndTheOrder() throws Exception {
		cart.selectItems(Arrays.asList(goods(2001, 2), goods(2002, 1)));
		// Subtotal is 30 × 2 + 400 × 1 = 460. Tax is 60 × 10% = 6 plus 400 × 11.9% = 47.6, so
		// 53.6, giving a taxed total of 513.6. Shipping is the larger cost, 12, so totalMoney is
		// 525.6.
		assertEquals(460.0, cart.calcSubtotal(), 0);
		assertEquals(513.6, cart.calcTaxedTotal(), 0);
		assertEquals(12.0, cart.getShippingFee(), 0);
		JSONObject order = new JSONObject(cart.buildOrderJson(cart.getCheckoutItems()));
		assertEquals(525.6, order.getDouble("totalMoney"), 0);
		assertEquals("2", order.getJSONArray("goods").getJSONObject(0).getString("quantity"));
		assertEquals(2002, order.getJSONArray("goods").getJSONObject(1).getLong("itemId"));
		assertEquals("submitOrder", order.getString("operation"));
		// This default app kind adds no buyerIdNumber key; the order comment is checked next under
		// YOUR_APP_ID_1 with OrderCommentHolder set.
		assertFalse(order.has("buyerIdNumber"));
		SpotliveEngine.appSecret = "YOUR_APP_ID_1";
		OrderCommentHolder.comment = "请下午送";
		order = new JSONObject(cart.buildOrderJson(cart.getCheckoutItems()));
		assertEquals("请下午送", order.getString("orderComment"));
	}

	@Test
	public void taxIsChargedFromFiftyAndMoneyRounded() {
		// Tax applies only when the lines' tax together reaches 50. 100 × 49.99% = 49.99 gives 0,
		// while 300 × 10% + 50 × 50% = 55 is charged in full.
		assertEquals(0.0, cart.calcTaxWithThreshold(Arrays.asList(line("100", 1, "0", "49.99"))), 0);
		assertEquals(55.0, cart.calcTaxWithThreshold(Arrays.asList(line("100", 3, "0", "10"), line("50", 1, "0", "50"))), 0);
		assertEquals(23.8, cart.calcItemTax(line("100", 2, "0", "11.9")), 0);
		// An unparsable tax rate counts as no tax. 0.1 × 3 comes back as exactly 0.3 because
		// totals are rounded to cents.
		assertEquals(0.0, cart.calcItemTax(line("100", 2, "0", "x")), 0);
		assertEquals(0.3, cart.calcItemTotal(line("0.1", 3, "0", "0")), 0);
		assertEquals(20.0, cart.roundMoney(19.996), 0);
		// 1.005 rounds up to 1.01 even though its double value lies slightly below 1.005.
		assertEquals(1.01, cart.roundMoney(1.005), 0);
		// The grand total is 500 plus 11.2% tax (56, which is at least 50), giving 556 with no
		// shipping.
		assertEquals(556.0, cart.calcGrandTotal(Arrays.asList(line("500", 1, "0", "11.2"))), 0);
	}

	@Test
	public void shippingFollowsTheAppKind() {
		List lines = Arrays.asList(line("10", 1, "5", "0"), line("10", 1, "12", "0"), line("10", 1, "8", "0"));
		cart.selectItems(lines);
		// Under the default kind, shipping is the highest line cost, 12, both for the selection
		// and for a given list.
		assertEquals(12.0, cart.getShippingFee(), 0);
		assertEquals(12.0, cart.calcShippingFee(lines), 0);
		SpotliveEngine.appSecret = "YOUR_APP_ID_2";
		// Under YOUR_APP_ID_2 shipping is a flat 5 below a subtotal of 88 (87.99 still pays 5) and
		// nothing from 88 up, as the 44 × 2 line shows.
		assertEquals(5.0, cart.getShippingFee(), 0);
		assertEquals(5.0, cart.calcShippingFee(Arrays.asList(line("87.99", 1, "0", "0"))), 0);
		cart.selectItem(line("44", 2, "9", "0"));
		assertEquals(0.0, cart.getShippingFee(), 0);
		SpotliveEngine.appSecret = "YOUR_APP_ID_1";
		cart.selectItems(lines);
		// Under YOUR_APP_ID_1 no shipping is charged.
		assertEquals(0.0, cart.getShippingFee(), 0);
	}

	@Test
	public void payingSendsTheOrderAndStartsThePayment() throws Exception {
		openStage();
		addDefaultAddress(null);
		cart.mergeIntoCart(goods(2001, 2));
		cart.selectItems(cart.getCartItems());
		ShoppingCart.payWay = 2;
		// payWay 2 sends the order and then starts the payment. The order the server received
		// carries the default address, the goods title as reqReserved, and payWay.
		cart.payForGoods(root, null);
		settle();
		JSONObject order = server.orders.get(0);
		assertEquals(Arrays.asList("王五", "长安街1号", "13800000000", "机油", 2),
				Arrays.asList(order.get("consigneeName"), order.get("consigneeAddress"), order.get("consigneePhone"),
						order.get("reqReserved"), order.get("payWay")));
		// The payment does not complete here, so the last toast reports it unfinished. The goods
		// still leave checkout and the cart, and the empty cart survives restart().
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertTrue(cart.getCheckoutItems().isEmpty());
		restart();
		assertTrue(ShoppingCart.getInstance(context).getCartItems().isEmpty());
	}

	@Test
	public void walletPayNeedsTheShopsReceiver() {
		openStage();
		addDefaultAddress(null);
		cart.selectItem(goods(2002, 1));
		// payWay is 1 here, which needs ReceiverInfo's partner and seller. With both empty,
		// nothing is sent and a toast says so; once both are set, one order reaches the server.
		cart.payForGoods(root, null);
		settle();
		assertEquals("对不起，后台还未配置收款信息，暂不能进行支付", ShadowToast.getTextOfLatestToast());
		ReceiverInfo.partner = "p";
		ReceiverInfo.seller = "s";
		cart.payForGoods(root, null);
		settle();
		assertEquals(1, server.orders.size());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ordersShortOfStockOrContactAreRefused() {
		openStage();
		ShoppingCart.payWay = 2;
		cart.mergeIntoCart(goods(2001, 1));
		cart.selectItem(goods(2001, 4));
		// Without an address, the contact toast comes first. With one, the stock shortfall (4
		// against a stock of 3) shows its toast, no order number is obtained, and the cart and
		// checkout keep their line.
		cart.payForGoods(root, null);
		settle();
		assertEquals("请配置联系人信息", ShadowToast.getTextOfLatestToast());
		addDefaultAddress(null);
		cart.payForGoods(root, null);
		settle();
		assertTrue(ShadowToast.showedToast("库存不足"));
		assertEquals("订单号获取失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, cart.getCartItems().size());
		assertEquals(1, cart.getCheckoutItems().size());
		SpotliveEngine.appSecret = "YOUR_APP_ID_2";
		cart.selectItem(goods(2002, 3));
		// YOUR_APP_ID_2 checks the amount before anything is sent, so no settle() follows. 3 × 400
		// = 1200 exceeds the 1000 limit, and a single 1500 line asks for the buyer's ID number,
		// which the address lacks.
		cart.payForGoods(root, null);
		assertEquals("单笔订单多商品总金额大于1000.0元，不能下单", ShadowToast.getTextOfLatestToast());
		cart.selectItem(line("1500", 1, "0", "0"));
		cart.payForGoods(root, null);
		assertEquals("请配置联系人身份证", ShadowToast.getTextOfLatestToast());
		assertTrue(server.orders.isEmpty());
	}
}
