package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

/**
 * Stand-in for PayPal's checkout button: a plain button with its word on it.
 */
public class CheckoutButton extends Button {

	public CheckoutButton(Context context) {
		super(context);
		updateButton();
	}

	/**
	 * Puts the button back in its ready state after a checkout.
	 */
	public void updateButton() {
		setText("Checkout");
		setEnabled(true);
	}
}
