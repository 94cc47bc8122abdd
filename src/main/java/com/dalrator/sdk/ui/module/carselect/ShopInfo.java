/*
 * Data for one shop row in SubsidyShopModule: address, phone and fee.
 */
package com.dalrator.sdk.ui.module.carselect;

public class ShopInfo {
    public String address;
    public String phone;
    public double fee;
}
