/*
 * Keeps one shared shopping cart for the SDK. The cart, selected and purchased lists are static, a
 * lazily created singleton works on them, and the cart list is saved as one string in the engine's
 * shared preferences. Checkout runs payForGoods, then validation, then buildOrderJson, then an
 * AsyncTask that posts the order; the task passes the returned order number to the Alipay or
 * UnionPay flow chosen by payWay and moves the selected items to the purchased list. Money helpers
 * work out subtotals, per-item tax with a 50 threshold and shipping, each rounded to two decimals.
 * Saved contact addresses sit in a JSON array under their own preference key.
 */
package com.dalrator.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalrator.myapp.ActivityStack;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.engine.broker.params.ParamsBuilder;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.pay.alipay.ReceiverInfo;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.module.order.OrderCommentHolder;
import com.dalrator.sdk.ui.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart{


	/**
	 * Stops a second submission. payForGoods sets it after the task starts and handleResponse
	 * clears it. It belongs to the instance, unlike the static lists.
	 */
	private boolean paying=false;
	
	/**
	 * Items whose order was handed to a payment flow; only moveSelectedToPurchased adds to it.
	 */
	private static List purchasedItems;
	/**
	 * Cart contents. New entries are inserted at index 0, so the newest line comes first.
	 */
	private static List cartItems;
	/**
	 * Items in the current checkout. selectItem and selectItems replace it, and it is emptied once
	 * a payment flow starts.
	 */
	private static List selectedItems;
	
	
	/**
	 * Consignee fields that loadDefaultAddress copies from the default address before each
	 * payment. buyerIdNumber is filled only when appSecret equals the second configured id.
	 */
	private static String buyerIdNumber="";
	
	private static  String consigneeAddress="";
	
	private static String consigneeName="";
	
	private static String consigneePhone="";
	
	public static int postGoodsTime=3;
	
	/**
	 * 1 takes the Alipay branches and 2 the UnionPay branches; 2 also adds reqReserved and
	 * orderDescription to the order JSON.
	 */
	public static int payWay=1;
	
	public static int invoiceType=0;
	
	public static String invoiceTitle="";
	
	/**
	 * buildOrderJson reads this and resets it to empty, except under the first configured id,
	 * which reads OrderCommentHolder.comment instead.
	 */
	public static String orderComment="";
	
	
	private static String cartKey="shoppingCatContextKey";
	
	/**
	 * Replaced on every getInstance call. It is used for toasts and to open preferences when the
	 * engine has not opened them yet.
	 */
	private static Context context;
	
	/**
	 * init runs first so the stored cart is loaded before anything else reads cartItems.
	 */
	private ShoppingCart(){
		init();
		initAttrNames();
	}
	
	
	/**
	 * Maps attribute keys to the display labels that formatAttributes uses; it is filled only
	 * once.
	 */
	public static Map attrNames;
	
	
	private void initAttrNames() {
		if(attrNames==null){
			attrNames=new HashMap();
			attrNames.put("attrSize", "尺寸");
			attrNames.put("attrColor", "颜色");
			attrNames.put("attrWeight", "重量");
		}
	}
	
	
	/**
	 * Builds "label: value  " for each attribute, e.g. {"attrSize":"L"} gives the size label, ":
	 * L" and two spaces. A key missing from attrNames is written with the label null. A null
	 * attribute object gives "".
	 */
	public String formatAttributes(CartItem item){
		initAttrNames();
		StringBuffer sb=new StringBuffer();
		JSONObject attrs=item.getAttributes();
		if(attrs!=null){
			Iterator it=attrs.keys();
			while(it.hasNext()){
				String key=(String)it.next();
				sb.append(attrNames.get(key)+": ");
				try {
					sb.append(attrs.getString(key)+"  ");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * Overwrites the stored string with the whole serialized cartItems. mergeIntoCart,
	 * removeFromCart and moveSelectedToPurchased call it; addToCart does not.
	 */
	public static void saveCart(){
		SpotliveEngine.nextUiPreferences.edit().putString(cartKey, CartItem.serialize(cartItems)).commit();
	}
	
	
	/**
	 * Empties all three lists in place and stores an empty string, so the next loadCart parses "".
	 */
	public void clearCart(){
		if(cartItems!=null){
			cartItems.clear();
		}
		if(purchasedItems!=null){
			purchasedItems.clear();
		}
		if(selectedItems!=null){
			selectedItems.clear();
		}
		SpotliveEngine.nextUiPreferences.edit().putString(cartKey, "").commit();
		Logger.log("clearShoppingCat","clearShoppingCat");
	}
	
	
	/**
	 * Called only from init, when cartItems was still null.
	 */
	private void loadCart(){
		cartItems.clear();
		if (SpotliveEngine.nextUiPreferences==null) {
			SpotliveEngine.nextUiPreferences = context.getSharedPreferences("next_ui", Context.MODE_PRIVATE);
		}
		String contextString = SpotliveEngine.nextUiPreferences.getString(cartKey, "");
		if(contextString != null){
			// Replaces the list object with the parsed one, so the list cleared above is
			// discarded.
			cartItems=CartItem.parse(contextString);
		}
	}
	
	
	
	
	/**
	 * Builds the submitOrder request. Goods come from the parameter, but consignee, invoice,
	 * payWay and the total come from the static fields and selectedItems. It also resets the
	 * comment, so each call uses it up.
	 */
	public String buildOrderJson(List selectedItems) {
		JSONObject obj=new JSONObject();
		try {
			int size=selectedItems.size();
			JSONArray its=new JSONArray();
			for(int i=0;i<size;i++){
				its.put(CartItem.toJson((CartItem)selectedItems.get(i)));
			}
			// The comment source depends on which configured id appSecret equals.
			if (SpotliveEngine.appSecret.equals("YOUR_APP_ID_1")){
				obj.put("orderComment",OrderCommentHolder.comment);
				OrderCommentHolder.comment="";
			} else {
				obj.put("orderComment",orderComment);
				orderComment = "" ;
			}
			obj.put("goods",its);
			obj.put("consigneeName", consigneeName);
			obj.put("consigneeAddress", consigneeAddress);
			if (SpotliveEngine.appSecret.equals("YOUR_APP_ID_2"))
				obj.put("buyerIdNumber", buyerIdNumber);
			obj.put("consigneePhone", consigneePhone);
			obj.put("postGoodsTime", postGoodsTime);
			if(invoiceType==0) {// 0 means no invoice
				obj.put("invoiceInfo", "");
				obj.put("invoiceTitle", "");
			}else {
				obj.put("invoiceInfo", invoiceType);
				obj.put("invoiceTitle", invoiceTitle);
			}
			// Titles are joined with single spaces, e.g. items "A" and "B" give "A B" and an
			// orderDescription with "A B" after the prefix.
			if(payWay==2){
				StringBuffer sbf=new StringBuffer();
				Iterator it=selectedItems.iterator();
				while(it.hasNext()){
					CartItem item=(CartItem)it.next();
					sbf.append(item.getTitle()+" ");
				}
				obj.put("reqReserved", sbf.toString().trim());
				obj.put("orderDescription", "购买" + sbf.toString().trim());
			}
			obj.put("payWay", payWay);
			// Adds the taxed subtotal and the shipping fee. For a 100 subtotal, tax 30 (below 50,
			// so 0) and costs 5 and 12, the total is 112.
			double total = calcTaxedTotal().doubleValue() + getShippingFee().doubleValue() ;
			obj.put("totalMoney", total) ;
			obj.put("operation", "submitOrder") ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString().trim();
	}
	
	/**
	 * Appends without checking for duplicates and rewrites the whole stored list.
	 */
	public void addAddress(Address address){
		List oldAddresses=loadAddresses();
		oldAddresses.add(address);
		saveAddresses(oldAddresses);
	}
	
	
	/**
	 * Matches entries by timeTag and copies address, username and phone onto every match.
	 * defaultAddress is left as it was, and a null buyerIdNumber keeps the old one.
	 */
	public void updateAddress(Address address){
		if(address==null){
			return;
		}
		String tt=address.timeTag;
		List oldAddresses=loadAddresses();
		int size=oldAddresses.size();
		for(int i=0;i<size;i++){
			Address old=(Address)oldAddresses.get(i);
			if(old.timeTag.equals(tt)){
				old.address=address.address;
				old.username=address.username;
				if (address.buyerIdNumber != null)
					old.buyerIdNumber = address.buyerIdNumber;
				old.phone=address.phone;		
			}
		}
		saveAddresses(oldAddresses);
	}
	
	
	/**
	 * Replaces the stored array under "pay_address". The id number is written under the key
	 * "buyerIDNumber", and it and timeTag are left out when null.
	 */
	public void saveAddresses(List addressesL){
		int size=addressesL.size();
		JSONArray array=new JSONArray();
		for(int i=0;i<size;i++){
			Address ad=(Address)addressesL.get(i);
			JSONObject ja=new JSONObject();
			try {
				ja.put("username", ad.username);
				ja.put("address", ad.address);
				ja.put("phone", ad.phone);
				if(ad.timeTag!=null){
					ja.put("timeTag", ad.timeTag);
				}
				
				if (ad.buyerIdNumber != null)
					ja.put("buyerIDNumber", ad.buyerIdNumber);
			
				ja.put("defaultAddress", ad.defaultAddress);
				array.put(ja);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String json=array.toString();
		Logger.log("联系信息", "saveAddressList2SharedP =>" + json);
		SpotliveEngine.nextUiPreferences.edit().putString("pay_address", json).commit();
		
	}
	
	
	// 没有 timeTag 的地址会补上时间标记，并重新保存地址列表
	public List  loadAddresses(){
		// Set when any entry lacks a timeTag, so the generated tags are written back.
		boolean needsSave=false;
		List addL=new ArrayList();
		try {
			// An empty or unparsable string throws JSONException and gives an empty list. A
			// missing field in one entry stops the loop there and keeps the entries before it.
			JSONArray array=new JSONArray(SpotliveEngine.nextUiPreferences.getString("pay_address", ""));
			int size=array.length();
			for(int i=0;i<size;i++){
				Address ad=new Address();
				JSONObject jo=(JSONObject) array.opt(i);
				ad.address=jo.getString("address");
				ad.defaultAddress=jo.getBoolean("defaultAddress");
				ad.phone=jo.getString("phone");
				ad.username=jo.getString("username");
				if(jo.has("timeTag")){
					ad.timeTag=jo.getString("timeTag");
				}else{
					needsSave=true;
					// Subtracts 100 ms per index so tags made in one pass differ, e.g. i=0 gives t
					// and i=1 gives t-100.
					ad.timeTag=(System.currentTimeMillis()-i*100)+"";
				}
				
				if(jo.has("buyerIDNumber")){
					ad.buyerIdNumber=jo.getString("buyerIDNumber");
				}
				
				addL.add(ad);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(needsSave){
			saveAddresses(addL);
		}
		return addL;
	}
	
	/**
	 * Reads preferences directly rather than through loadAddresses and returns the first entry
	 * flagged default. It returns null when no entry is flagged or parsing fails.
	 */
	public Address getDefaultAddress(){
		if (SpotliveEngine.nextUiPreferences==null) {
			SpotliveEngine.nextUiPreferences = context.getSharedPreferences("next_ui", Context.MODE_PRIVATE);
		}
		AddressLoader.prepare(0);
		AddressLoader.prepare(1);
		Address ad=null;
		try {
			JSONArray array=new JSONArray(SpotliveEngine.nextUiPreferences.getString("pay_address", ""));
			int size=array.length();
			for(int i=0;i<size;i++){
				JSONObject jo=(JSONObject) array.opt(i);
				boolean de=jo.getBoolean("defaultAddress");
				if(de){
					ad=new Address();
					ad.address=jo.getString("address");
					ad.defaultAddress=jo.getBoolean("defaultAddress");
					ad.phone=jo.getString("phone");
					ad.username=jo.getString("username");
					ad.timeTag=jo.getString("timeTag");
					if (SpotliveEngine.appSecret.equals("YOUR_APP_ID_2"))
						ad.buyerIdNumber=jo.getString("buyerIDNumber");
					return ad;
				}
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ad;
	}
	
	
	
	
	/**
	 * With no default address, the consignee fields keep their previous values.
	 */
	private void loadDefaultAddress(){
		Address ad=getDefaultAddress();
		if (ad!=null){
			if (SpotliveEngine.appSecret.equals("YOUR_APP_ID_2"))
				buyerIdNumber = ad.buyerIdNumber;
			consigneeAddress=ad.address;
			consigneeName=ad.username;
			consigneePhone=ad.phone;
		}
	}
	
	
	
	
	
	/**
	 * Shows a toast and returns false when any consignee field is null or empty. Under the second
	 * configured id, an empty buyer id number also fails.
	 */
	private boolean validateContact() {
		if(consigneeAddress==null || consigneeName==null|| consigneePhone==null
				||
				consigneeAddress.equals("") || consigneeName.equals("")||consigneePhone.equals("")){
			Toast.makeText(context, "请配置联系人信息", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (SpotliveEngine.appSecret.equals("YOUR_APP_ID_2") && (buyerIdNumber == null || buyerIdNumber.equals(""))) {
			Toast.makeText(context, "请配置联系人身份证", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}


	/**
	 * Stores the given context on every call, even when it returns the existing instance.
	 */
	public static ShoppingCart getInstance(Context context){
		ShoppingCart.context=context;
		if(instance!=null){
			return instance;
		}else{
			instance=new ShoppingCart();
			return instance;
		}
		
	}
	
	public static ShoppingCart instance;
	


	/**
	 * Creates only the lists that are still null. The cart is loaded just once per process, when
	 * its list is first created.
	 */
	private void init(){
		if(cartItems==null){
			cartItems=new ArrayList();
			loadCart();
		}
		
		if(selectedItems==null){
			selectedItems=new ArrayList();
		}
		if(purchasedItems==null){
			purchasedItems=new ArrayList();
		}
	}

	/**
	 * Returns the live list, so changes by the caller change the checkout selection.
	 */
	public List getCheckoutItems(){
		return selectedItems;
	}
	
	/**
	 * BigDecimal.valueOf goes through the double's decimal string, so 2.675 rounds half-up to 2.68
	 * and 1.005 to 1.01.
	 */
	public Double roundMoney(double m){
		BigDecimal bd=BigDecimal.valueOf(m);
		bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}
	
	 /**
	  * Adds quantity × price per line, e.g. 2 × 9.99 + 1 × 5 = 24.98. A non-numeric quantity makes
	  * parseInt throw NumberFormatException.
	  */
	 private Double calcListTotal(List goods) {
		 if(goods!=null){
			double total=0;
			Iterator it=goods.iterator();
			while(it.hasNext()){
				CartItem item=(CartItem)it.next();
				total+= Integer.parseInt(item.getQuantity())* EngineUtils.toDouble(item.getPrice());
			}
			return roundMoney(total);
		 }
		 return 0.0;
	 }
	 
	

	/**
	 * Subtotal of the given goods plus the thresholded tax, rounded once at the end.
	 */
	public Double calcGrandTotal(List goods){
		double total=0;
		if(goods!=null){
			Iterator it=goods.iterator();
			while(it.hasNext()){
				CartItem item=(CartItem)it.next();
				total+= Integer.parseInt(item.getQuantity())* EngineUtils.toDouble(item.getPrice());
			}
			Double tax=calcTaxWithThreshold(goods);
			total+=tax;
			return roundMoney(total);
		}
		return 0.0;
	}
	
	/**
	 * Same as calcGrandTotal for selectedItems, with the pre-tax total, the tax and the result
	 * logged.
	 */
	public Double calcTaxedTotal() {
		double total=0;
		if(selectedItems!=null){
			Iterator it=selectedItems.iterator();
			while(it.hasNext()){
				CartItem item=(CartItem)it.next();
				total+= Integer.parseInt(item.getQuantity())* EngineUtils.toDouble(item.getPrice());
			}
			Logger.log("Tax", "税前 total=>"+total);
			double tax=calcTax().doubleValue();
			total+=tax;
			total=roundMoney(total);
			Logger.log("Tax", "tax=>"+tax);
			Logger.log("Tax", "税后 total=>"+total);
			return total;
		}
		return 0.0;
	}
	
	
	/**
	 * 税前价格
	 */
	public Double calcSubtotal() {
		double total=0;
		// Pre-tax sum of selectedItems; validateOrder and the flat shipping rule use it.
		if(selectedItems!=null){
			Iterator it=selectedItems.iterator();
			while(it.hasNext()){
				CartItem item=(CartItem)it.next();
				total+= Integer.parseInt(item.getQuantity())* EngineUtils.toDouble(item.getPrice());
			}
			return roundMoney(total);
		}
		return 0.0;
	}
	
	
	/**
	 * 通过购物车项计算购物车项总价
	 */
	public Double calcItemTotal(CartItem item){
		double total=0;
		total+= Integer.parseInt(item.getQuantity())* EngineUtils.toDouble(item.getPrice());
		return roundMoney(total);
	}
	
	/**
	 * 计算邮费
	 * @param goods 包含邮费(shippinfee)和里面商品的数量(quantity)的商品列表
	 */
	public Double calcShippingFee(List goods){
		// A null list is free.
		if(goods==null){
			return 0.0;
		}
		
		// Flat rule for this id: free at 88 or more, otherwise 5.0. A subtotal of 87.5 gives 5.0.
		if (SpotliveEngine.appSecret.equals("YOUR_APP_ID_2")) {
			Double total=calcListTotal(goods);
			return total >= 88.0d ? 0.0:5.0d;
		}
		
		double maxShipping=0.0;
		double shipping;
		for(int i=0,len=goods.size();i<len;i++){
			CartItem pro=(CartItem)goods.get(i);
			shipping=EngineUtils.toDouble(pro.getShippingCost());
			// This keeps the highest shipping cost in the list. For costs 5, 12 and 8 the fee is
			// 12. An empty list gives 0.0.
			if(i != 0 && !( maxShipping < shipping)){
				continue;
			}
			maxShipping=shipping;
		}
		return roundMoney(maxShipping);
	}
	
	/**
	 * Always 0 under the first configured id. Otherwise it applies the same rules as
	 * calcShippingFee to selectedItems.
	 */
	public Double getShippingFee(){
		if (SpotliveEngine.appSecret.equals("YOUR_APP_ID_1"))
		return 0.0 ;
		
		if(selectedItems==null){
			return 0.0;
		}
		if (SpotliveEngine.appSecret.equals("YOUR_APP_ID_2")) {
			Double total=calcSubtotal();
			return total >= 88.0d ? 0.0:5.0d;
		}
		double maxShipping=0.0;
		double shipping;
		for(int i=0,len=selectedItems.size();i<len;i++){
			CartItem pro=(CartItem)selectedItems.get(i);
			shipping=EngineUtils.toDouble(pro.getShippingCost());
			// This keeps the highest shipping cost among the selected items. For costs 5, 12 and
			// 8 the fee is 12. An empty selection gives 0.0.
			if(i != 0 && !( maxShipping < shipping)){
				continue;
			}
			maxShipping=shipping;
		}
		return roundMoney(maxShipping);
	}
	
	
	
	/**
	 * 计算单个商品的税
	 * @param pro
	 */
	public Double calcItemTax(CartItem pro){
		// Tax is quantity × price × rate/100, rounded, e.g. 3 × 20 × 10/100 = 6.0. A rate or
		// quantity that cannot be parsed counts as 0, as does the literal quantity "null".
		double rate=0.0;
		try {
			rate=Double.parseDouble(pro.getTaxRate());
		} catch (Exception e) {
			// 税率无法解析时按 0 计算
		}
		double realRate=rate/100;
		String singlePrice=pro.getPrice();
		int quantity=0;
		try {
			String qt=pro.getQuantity();
			quantity=qt.equals("null")?0:Integer.parseInt(qt);
		} catch (Exception e) {
			// 数量无法解析时按 0 计算
		}
		double singleTax=quantity*(EngineUtils.toDouble(singlePrice)*realRate);
		singleTax=roundMoney(singleTax);
		Logger.log("Tax", "单个商品税 tax=>"+singleTax);
		return singleTax;
	}
	
	
	// 多件商品且总额超过1000时不能下单（仅限特定应用）
	private boolean validateOrder(){
		boolean flag=true;
		Logger.log("Tax", "flag 1=>"+flag);
		
		int selSize=selectedItems.size();
		double subtotal=calcSubtotal();
		
		// The order fails only when appSecret is the second id, the subtotal is over 1000, and
		// there is more than one line or one line with quantity above 1. One item at 1500 passes;
		// 2 × 600 is blocked.
		if((selSize <= 1 && (selSize != 1 || Integer.parseInt(((CartItem)selectedItems.get(0)).getQuantity()) <= 1))
				|| !(subtotal-1000.0>0)
				|| !SpotliveEngine.appSecret.equals("YOUR_APP_ID_2")){
			flag=true;
		}else{
			Toast.makeText(context, "单笔订单多商品总金额大于1000.0元，不能下单", Toast.LENGTH_SHORT).show();
			flag=false;
		}
		Logger.log("Tax", "flag 2=>"+flag);
		
		return flag;
	}
	
	/**
	 * 计算所有商品累加快税
	 */
	public Double sumItemTaxes(List goods){
		// Adds the already rounded per-item taxes without rounding the sum again.
		Double sum=0.0;
		Iterator it=goods.iterator();
   	 	while(it.hasNext()){
   	 		CartItem item=(CartItem)it.next();
   	 		sum+=calcItemTax(item);
   	 	}
		return sum;
	}
	
	/**
	 * 带阀值判断的整体税
	 * @param goods
	 */
	public Double calcTaxWithThreshold(List goods){
		// A sum below 50 counts as no tax: 49.99 gives 0.0 and 50.0 stays 50.0.
		Double tax=sumItemTaxes(goods);
		return tax<50.0?0.0:tax;
	}
	

	/**
	 * 计算所有总税
	 */
	private Double  calcTax(){
		return calcTaxWithThreshold(selectedItems);
	}
	

   
   
   /**
    * 去反选
    */
   	private static void  clearSelected(){
   		if(selectedItems != null){
   			selectedItems.clear();
   		}
   	}
   	/**
   	 * 选中的商品放入已购商品
   	 */
   	private static void moveSelectedToPurchased(){
   		// Removal uses CartItem equality through contains and remove. The selection is then
   		// cleared and the cart saved, so the purchased lines leave the stored cart.
   		int size=selectedItems.size();
   		CartItem item;
   		for(int i=0;i<size;i++){
   			item=(CartItem)selectedItems.get(i);
   			purchasedItems.add(item);
   			if(cartItems.contains(item)){
   				cartItems.remove(item);
   			}
   		}
   		clearSelected();
   		saveCart();
		Logger.log("ShoppingPeople", "调用 put2HasBuyShopsList");
   	}
   	
   	/**
   	 * 选择单件商品
   	 * @param item
   	 */
   	public void selectItem(CartItem item){
   		// Replaces the whole selection with this one item.
   		clearSelected();
   		selectedItems.add(item);
   	}
   	
   	/**
   	 * 多个商品项下单
   	 * @param items
   	 */
   	public void selectItems(List items){
   		// Replaces the selection; an empty list leaves it empty.
   		clearSelected();
   		if(items.size()==0){
   			return;
   		}
   		CartItem it;
   		Iterator singleIt=items.iterator();
   		while(singleIt.hasNext()){
   			it=(CartItem)singleIt.next();
   			selectedItems.add(it);
   		}
   	}
   	
   	
   	/**
   	 * 获取购物车的所有项
   	 */
   	public List getCartItems(){
         return cartItems;
    }
   	
   	/**
   	 * 购物车中当前商品数量
   	 * @param item
   	 */
   	public int getCartQuantity(Item item){
		
		
   		// Matches on itemId only and returns the quantity of the first matching line, or 0 if none
   		// matches.
   		CartItem crtItem;
		int size =cartItems.size();
   		if (size == 0) return 0 ;
		for(int i=0;i<size;i++){
			crtItem=(CartItem)cartItems.get(i);
			boolean flag = crtItem.getItemId()-item.getItemId() == 0;
			if(flag){
				return Integer.parseInt(crtItem.getQuantity());
			}
		}
		return 0;
   	}
   	
   	
   	/**
   	 * 加入购物车(如果该商品已经在购物车中，将改变数量)
   	 * @param browseItem
   	 * */
   	public void addToCart(CartItem browseItem){
   		// Sets the quantity rather than adding to it. A line matches when both key and itemId are
   		// equal. A new item goes to the front with no stock check, and nothing is saved here.
   		int size =cartItems.size();
   		CartItem item;
		boolean isKeySame, isItemIdSame;
   		boolean isNew=true;
   		for(int i=0;i<size;i++){
   			item=(CartItem)cartItems.get(i);
   			isKeySame = item.getKey().equals(browseItem.getKey());
   			isItemIdSame = item.getItemId()-browseItem.getItemId() == 0;
   			if(isKeySame&&isItemIdSame){
   				int q=Integer.parseInt(browseItem.getQuantity());
   				// With stock 5, a quantity of 5 is stored, 0 removes the line, and 6 shows a toast
   				// and leaves the line unchanged.
   				if(( q-browseItem.getStock())<= 0){
   					if(q == 0){
   						cartItems.remove(item);
   					}else{
   						((CartItem)cartItems.get(i)).setQuantity(q + "");
   					}
   				}else{
   					Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
   				}
   				isNew=false;
   				break;
   			}
   		}
   		if(isNew){
   			cartItems.add(0,browseItem);
   		}
   }
		
		
		
	/**
	 * 商品项合并到购物车，购物车中没有的商品添加，有的商品增加数量
	 * */
   	public void mergeIntoCart(CartItem browseItem){
   		// Adds the incoming quantity to the existing line, then saves the cart.
   		int size =cartItems.size();
   		CartItem item;
		boolean isKeySame, isItemIdSame;
   		boolean isNew=true;
   		for(int i=0;i<size;i++){
   			item=(CartItem)cartItems.get(i);
   			isKeySame = item.getKey().equals(browseItem.getKey());
   			isItemIdSame = item.getItemId()-browseItem.getItemId() == 0;
   			if(isKeySame&&isItemIdSame){
   				isNew=false;
   				int exist=Integer.parseInt(((CartItem)cartItems.get(i)).getQuantity());
   				int add=Integer.parseInt(browseItem.getQuantity());
   				int stock=browseItem.getStock();
   				// Existing 2 plus 3 with stock 4 gives 5 − 4 > 0, so a toast is shown and the
   				// quantity stays at 2.
   				if(( exist+add-stock)<= 0){
   					((CartItem)cartItems.get(i)).setQuantity((exist+add)+"");
   				}else if((exist+add)==0){
   					cartItems.remove(i);
   				}else{
   					Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
   				}
   				Logger.log("ShoppingPeople", ((CartItem)cartItems.get(i)).toString());
   				break;
   			}
   		}
   		if(isNew){
   			cartItems.add(0,browseItem);
   		}
   		saveCart();
   	}
   	
   	
   	
   	
   	/**
   	 * 从购物车中删除商品项
   	 * @param orderItems 订单商品列表
   	 */
   	public void removeFromCart(List orderItems ){
   		// Removes by equality; items not in the cart are skipped. The cart is saved afterwards.
   		Iterator it=orderItems.iterator();
   		CartItem item;
   		while(it.hasNext()){
   			item=(CartItem) it.next();
   			if(cartItems.contains(item)){
   				cartItems.remove(item);
   				Logger.log("ShoppingPeople", "删除" + item.getKey());
   			}
   		}
   		saveCart();
   	}
   	
   	
   	
   	
	
     
   	/**
   	 * Copies display, price, shipping and tax fields from the item. The key is the item id as a
   	 * string and the attributes start empty. Stock is parsed from option7 and is 0 if parsing
   	 * fails; quantity is not set.
   	 */
   	public CartItem toCartItem(Item item){//目前没有计算属性
		CartItem browseItem = new CartItem() ;	
		
		
		browseItem.setOption4(item.getOption4());
		browseItem.setOption8(item.getOption8());
		
		
		browseItem.setTitle(item.getTitle());
		browseItem.setKey(item.getItemId()+"");
		browseItem.setItemId(item.getItemId());
		browseItem.setTime(item.getTime());
		browseItem.setImage(item.getImage());
		
		browseItem.setOption6(item.getOption6());
   		
   		browseItem.setPrice(EngineUtils.getPrice(item));
   		
   		browseItem.setShippingCost(EngineUtils.getShippingCost(item));
   		
   		browseItem.setTaxRate(EngineUtils.getTaxRate(item));
   		
   		
   		browseItem.setParentId(item.getParentId());
   		
   		browseItem.setAttributes(new JSONObject());
   		
   		browseItem.setOption9(item.getOption9());
   		int quantity=0 ;
   		try {
   			quantity=Integer.parseInt(item.getOption7());
		} catch (Exception e) {
			e.printStackTrace();
		}
   		
   		browseItem.setStock(quantity);
		return browseItem ;
	}
   	
    
   	
   	
   	
   	
   	
   	/**
   	 * Same option7 parse as in toCartItem, giving 0 when it cannot be parsed.
   	 */
   	public int  parseItemQuantity(Item item){
   		int quantity=0;
		try {
			quantity=Integer.parseInt(item.getOption7());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return quantity;
   	}



	/**
	 * Checks run in order: order limit, repeat guard, loading the default address, contact check,
	 * then Alipay receiver configuration for payWay 1. The parameter context is used for the task
	 * and the repeat toast; the other toasts use the static context.
	 */
	public void payForGoods(Context context, LoadingDialog loadingDialog) {
		Logger.log("Tax", "payForGoods");
		
		if(!validateOrder()){
			return;
		}
		
		if (paying){
			Toast.makeText(context, "正在支付", Toast.LENGTH_SHORT).show();
			return;
		}
		
		loadDefaultAddress();
		
		if(!validateContact()){
			return;
		}
		
		if(payWay==1){
			if(ReceiverInfo.partner.equals("") || ReceiverInfo.seller.equals("")){
				Toast.makeText(context,"对不起，后台还未配置收款信息，暂不能进行支付", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		// This call uses up the order comment, so it happens only after every check has passed.
		String orderJson=instance.buildOrderJson(selectedItems);
		
		StringBuffer sbf=new StringBuffer();
		Iterator it=selectedItems.iterator();
		while(it.hasNext()){
			CartItem item=(CartItem)it.next();
			sbf.append(item.getTitle()+" ");
		}
		String itemNames=sbf.toString();
		// The amount passed includes tax but not shipping; handleResponse adds getShippingFee for
		// Alipay.
		OrderSubmitTask task=new OrderSubmitTask(itemNames, orderJson, context, calcTaxedTotal(), loadingDialog);	
		task.execute(new String[0]);
		// Set after execute; only handleResponse clears it.
		paying=true;
	}
	
	
	
	
	/**
	 * An inner class, so it can clear the outer instance's paying flag and call its helpers.
	 */
	class OrderSubmitTask extends AsyncTask{
		
		private Context context;
		private LoadingDialog loadingDialog;
		private String requestBody;
		private double payMoney=0.0;
		private String itemNames;
		/**
		 * Set only for an "S1" result under the first configured id.
		 */
		private Double pointsUsed=0.0;
		

		public OrderSubmitTask(String itemNames,String requestBody,Context context,double payMoney,LoadingDialog loadingDialog) {
			this.context=context;
			this.loadingDialog=loadingDialog;
			this.requestBody=requestBody;
			this.payMoney=payMoney;
			this.itemNames=itemNames;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!( loadingDialog==null) && !loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			// payForGoods passes an empty String[], which arrives as params, so the cast holds;
			// sendOrder ignores it.
			return sendOrder((String[])params);
		}	
		
		@Override
		protected void onPostExecute(Object result) {
			handleResponse((ApiResponse)result);
		 }
		
		protected ApiResponse sendOrder(String... paras){
			HttpPost http = new HttpPost(AppConstants.submitOrderUrl);
			// The order JSON becomes the request body of the POST to submitOrderUrl.
			new ParamsBuilder(requestBody).apply(http, null) ;
			return EngineUtils.executeRequest(http,context);
		}
		
		
		
		
		/**
		 * Clears paying and dismisses the dialog first, so every outcome unlocks checkout. A
		 * non-zero status code returns with no further action.
		 */
		protected void handleResponse(ApiResponse result){
			super.onPostExecute(result);
			paying=false;
			if(!(loadingDialog==null) && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			
			Logger.log("ShoppingPeople", result.getBody());
			if(result.getStatusCode() != 0){
				return ;
			}
			
			String body=result.getBody();
			JSONObject jObj;
			
			String orderNumber=null;
			try {
				jObj = new JSONObject(body);
				String resultStr=jObj.getString("result");
				// "ok" and "S1" both read the order number from the field that payWay selects. "1"
				// shows the out-of-stock toast. Any other result leaves orderNumber null.
				if(resultStr.equals("ok")){
					switch(payWay){
						case 1://ali pay
							orderNumber=jObj.getString("orderSN");
							break;
						case 2://union pay
							orderNumber=jObj.getString("tn");
							break;
					}
				}else if(resultStr.equals("S1")){
					switch(payWay){
						case 1://ali pay
							orderNumber=jObj.getString("orderSN");
							break;
						case 2://union pay
							orderNumber=jObj.getString("tn");
							break;
					}
					if (jObj.has("accountPointUsed") && SpotliveEngine.appSecret.equals("YOUR_APP_ID_1"))//如果用掉了微币
						pointsUsed = jObj.getDouble("accountPointUsed");
				}else if(resultStr.equals("1")){
					Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Logger.log("ShoppingPeople" ,"accountPointUsed=>"+pointsUsed+"payMoney=>"+payMoney);
			// When points cover the whole payment, the success toast is shown, no payment flow
			// starts and the selection stays. For example, payMoney 30 with pointsUsed 30 takes
			// this branch, and payMoney 0 never does.
			if (pointsUsed >= payMoney && payMoney != 0d)//1. 当使用了微币支付  2.且消耗的微币大于需要支付的金额
				Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
			else {//支付
				if (orderNumber == null) {
					Toast.makeText(context, "订单号获取失败", Toast.LENGTH_SHORT).show();
				}else {
					switch(payWay){
						case 1://ali pay
							Activity activity = (Activity) ActivityStack.currentActivity().get();
							AlipayPayment aly=new AlipayPayment(activity, orderNumber, itemNames);
							// Charges taxed total plus shipping minus points, e.g. 100 + 12 − 20 =
							// 92.
							aly.pay(payMoney + getShippingFee() - pointsUsed);
							break;
						case 2://union pay
							PaymentTask payTask = new PaymentTask((Activity) ActivityStack.currentActivity().get(), orderNumber);
							payTask.start();
						break;
					}
					// Runs right after either payment flow starts, without waiting for its
					// outcome.
					moveSelectedToPurchased();
				}
			}
			
		}
	}
	
 
}
