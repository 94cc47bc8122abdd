/*
 * Plain holder for one saved consignee entry, with public fields and no behavior.
 */
package com.dalrator.sdk.pay;

/** A consignee entry of the saved address list ("pay_address"). */
public class Address {
	public String username;
	public String address;
	public String phone;
	public String timeTag;
	public String buyerIdNumber;
	public boolean defaultAddress;
}
