/*
 * Runs the bank-card pay call for a transaction number on an AsyncTask worker and shows the
 * outcome in a toast on the UI thread.
 */
package com.dalrator.sdk.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.paysdk.bankcard.CardPayAssist;

/** Pays an order's transaction number (tn) through the bank-card SDK (payWay 2) and shows the outcome. */
public class PaymentTask extends AsyncTask {

	private static final String MODE_LIVE = "00";

	private Activity activity;
	private String tn;

	public PaymentTask(Activity activity, String tn) {
		this.activity = activity;
		this.tn = tn;
	}

	public void start() {
		// An AsyncTask executes once, so start may be called only once per instance.
		execute(new Object[0]);
	}

	protected Object doInBackground(Object... args) {
		return CardPayAssist.startPay(activity, tn, MODE_LIVE);
	}

	protected void onPostExecute(Object result) {
		// Only the exact result "success" counts as paid; any other result shows the not-completed
		// message.
		Toast.makeText(activity, "success".equals(result) ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
	}
}
