/*
 * Mutable static payee fields that AlipayPayment reads when it builds orders.
 */
package com.dalrator.sdk.pay.alipay;

/** The wallet payee the shop set up; empty until it is configured. */
public class ReceiverInfo {
	public static String partner = "";
	public static String seller = "";
}
