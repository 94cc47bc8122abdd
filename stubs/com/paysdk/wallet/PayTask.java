// Stand-in for the wallet payment SDK's PayTask (the Alipay mobile SDK, payWay 1): pay(orderInfo)
// takes the order string and answers "resultStatus={code};memo={..};result={..}", 9000 = paid.
// This stand-in takes no money: it always answers 6001, not paid.
package com.paysdk.wallet;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		// Returns at once; Alipay's pay shows its payment screen first.
		return "resultStatus={6001};memo={not paid};result={}";
	}
}
