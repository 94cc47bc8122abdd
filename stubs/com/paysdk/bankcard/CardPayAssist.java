// Stand-in for the bank-card payment SDK (UnionPay's UPPayAssistEx, payWay 2): startPay takes the
// server's transaction number (tn) and mode ("00" live) and answers "success", "fail" or "cancel".
// This stand-in takes no money: it always answers "cancel", not paid.
package com.paysdk.bankcard;

import android.app.Activity;

public class CardPayAssist {

	public static String startPay(Activity activity, String tn, String mode) {
		return "cancel";
	}
}
