/*
 * Receives PayPal checkout outcomes and writes a title, a message and detail text into
 * PayActivity's static result fields, which PayActivity shows in onActivityResult. Only a success
 * also saves the unlock, through PurchaseData.
 */
package com.beltatix.drummaster.shop;

import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

public class PurchaseResultHandler implements PayPalResultDelegate,Serializable
{
	private static final long serialVersionUID = 10001L;

	public void onPaymentSucceeded(String payKey, String paymentStatus)
	{
		PayActivity.resultTitle =  "SUCCESS";
		PayActivity.resultInfo = "Please restart Drum Set app to take effect...";
		PayActivity.resultExtra = "Thank you for unlocking Drum Set app. Key:(" + payKey + ")";
		// The flag is committed at once; the message asks for a restart for it to take effect.
		PurchaseData.setUnlocked();
	}

	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage)
	{
		PayActivity.resultTitle = "FAILURE";
		PayActivity.resultInfo = errorMessage;
		PayActivity.resultExtra =  "Error ID: " + errorID + "\nCorrelation ID: " + correlationID + "\nPay Key: " + payKey;
	}

	public void onPaymentCanceled(String paymentStatus)
	{
		PayActivity.resultTitle = "CANCELED";
		PayActivity.resultInfo = "The transaction has been cancelled.";
		// Cleared so that text from an earlier outcome does not remain in the extra view.
		PayActivity.resultExtra = "";
	}
}
