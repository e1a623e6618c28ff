package com.paypal.android.MEP;

import java.util.ArrayList;

/**
 * Stand-in for a PayPal invoice: the items to add to.
 */
public class PayPalInvoiceData {

	private ArrayList<PayPalInvoiceItem> invoiceItems = new ArrayList<PayPalInvoiceItem>();

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}
}
