/*
 * Stores the ad-removal unlock flag and the purchase price in a private SharedPreferences file,
 * held in static fields. initialize must run before any other method, or settings and editor are
 * null. The price is kept as a string with a floor of 1.5.
 */
package com.beltatix.drummaster.shop;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchaseData {
	private final static double PURCHASE_MIN_PRICE=1.5;
	private final static String PREF_UNLOCKED = "ad_unlocked";
	private final static String APP_PRICE = "drumset_price";
	public final static String PURCHASE_ID = "ad-unlock";
	public final static String PURCHASE_DESCRIPTION = "Drum Master - ad removal";
	public static String PURCHASE_PRICE;
	private static SharedPreferences settings;
	private static SharedPreferences.Editor editor;

	
	public static void initialize(Context ctx) {
		settings = ctx.getSharedPreferences("drumset_purchase_data", Context.MODE_PRIVATE);
		editor = settings.edit();
		setAppPrice();
	}


	private static void setAppPrice() {
		// A missing entry defaults to "1.5", and a stored "0.99" parses below the floor and
		// becomes "1.5".
		PURCHASE_PRICE=settings.getString(APP_PRICE,String.valueOf(PURCHASE_MIN_PRICE));
		if(Double.parseDouble(PURCHASE_PRICE)<PURCHASE_MIN_PRICE)
			PURCHASE_PRICE=String.valueOf(PURCHASE_MIN_PRICE);
	}


	public static boolean isUnlocked() {
		return settings.getBoolean(PREF_UNLOCKED, false);
	}


	public static void setUnlocked() {
		editor.putBoolean(PREF_UNLOCKED, true);
		editor.commit();
	}
	public static void setPrice(String price) {
		try{
			// Unparseable prices are dropped without notice. A parseable price below the floor is
			// still saved, but setAppPrice raises it when it is read back.
			Double.parseDouble(price);
		}catch (Exception e) {
			return;
		}
		editor.putString(APP_PRICE, price);
		editor.commit();
		setAppPrice();
	}

}
