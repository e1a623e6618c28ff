package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Stand-in for PayPal's mobile payments library, which can't be had here. It takes no payment:
 * a checkout starts PayPalActivity, which answers that the payment was canceled.
 */
public class PayPal {

	private static PayPal instance;

	private boolean initialized;
	private String language;
	private int feesPayer;
	private boolean shippingEnabled;
	private boolean dynamicAmountCalculationEnabled;

	/**
	 * Null until initWithAppID has made the instance.
	 */
	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appID, int server) {
		instance = new PayPal();
		instance.initialized = true;
		return instance;
	}

	public static String getBuild() {
		return "stand-in";
	}

	public boolean isLibraryInitialized() {
		return initialized;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setFeesPayer(int feesPayer) {
		this.feesPayer = feesPayer;
	}

	public void setShippingEnabled(boolean shippingEnabled) {
		this.shippingEnabled = shippingEnabled;
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
		this.dynamicAmountCalculationEnabled = enabled;
	}

	public CheckoutButton getCheckoutButton(Context context, int style, int textType) {
		return new CheckoutButton(context);
	}

	/**
	 * Returns the Intent to start for a result; the delegate rides along and hears the outcome.
	 */
	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		Intent intent = new Intent(context, PayPalActivity.class);
		intent.putExtra(PayPalActivity.EXTRA_DELEGATE, (Serializable) delegate);
		return intent;
	}
}
