/*
 * Static fields shared app-wide: the numbers start at 0 and the name is null until set.
 */
package com.dalrator.sdk.ui.module.suyun;

/**
 * The vehicle pricing picked on the theme list, read by the freight screens.
 */
public class FreightPricing {
	public static double basePrice;
	public static double baseDistance;
	public static double pricePerKm;
	public static String vehicleName;
}
