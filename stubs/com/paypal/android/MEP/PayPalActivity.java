package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for PayPal's checkout screen. It takes no payment: it tells the delegate that the
 * payment was canceled and returns RESULT_CANCELED.
 */
public class PayPalActivity extends Activity {

	public static final String EXTRA_DELEGATE = "com.paypal.android.MEP.delegate";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalResultDelegate delegate = (PayPalResultDelegate) getIntent().getSerializableExtra(EXTRA_DELEGATE);
		delegate.onPaymentCanceled("CANCELED");
		setResult(RESULT_CANCELED);
		finish();
	}
}
