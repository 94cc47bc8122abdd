/*
 * Builds a wallet order string from the order number, the trimmed item names and the amount. It
 * then runs the blocking pay call on an AsyncTask worker and shows a success or not-completed
 * toast on the UI thread.
 */
package com.dalrator.sdk.pay;

import java.math.BigDecimal;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalrator.sdk.pay.alipay.ReceiverInfo;
import com.paysdk.wallet.PayTask;

/** Pays an order through the wallet SDK (payWay 1) and shows the outcome. */
public class AlipayPayment extends AsyncTask {

	private Activity activity;
	private String orderNumber;
	private String itemNames;

	public AlipayPayment(Activity activity, String orderNumber, String itemNames) {
		this.activity = activity;
		this.orderNumber = orderNumber;
		this.itemNames = itemNames.trim();
	}

	public void pay(double amount) {
		// Rounds half up to two places, so 0.125 becomes "0.13" and 9.5 becomes "9.50".
		String fee = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		String orderInfo = "partner=\"" + ReceiverInfo.partner + "\"&seller_id=\"" + ReceiverInfo.seller
				+ "\"&out_trade_no=\"" + orderNumber + "\"&subject=\"" + itemNames + "\"&body=\"" + itemNames
				+ "\"&total_fee=\"" + fee + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		// An AsyncTask runs only once, so pay may be called only once per instance; a second
		// execute throws IllegalStateException.
		execute(new Object[] { orderInfo });
	}

	protected Object doInBackground(Object... args) {
		return new PayTask(activity).pay((String) args[0]);
	}

	protected void onPostExecute(Object result) {
		// Only a result text that starts with this exact prefix counts as paid; anything else
		// shows the not-completed message.
		boolean paid = ((String) result).startsWith("resultStatus={9000}");
		Toast.makeText(activity, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
	}
}
