package com.paypal.android.MEP;

/**
 * Stand-in for PayPal's checkout outcome callbacks.
 */
public interface PayPalResultDelegate {

	public void onPaymentSucceeded(String payKey, String paymentStatus);

	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage);

	public void onPaymentCanceled(String paymentStatus);
}
