/*
 * Follows the remove-ads purchase. Main's menu opens PayActivity, whose payment button starts the
 * checkout. A checkout that comes back canceled shows its message and leaves the app locked.
 * Offline, the menu only shows a toast. Other tests check that a succeeded payment hides the ads
 * and the menu item on the next launch, and how setPrice treats bad and low prices.
 */
package com.beltatix.drummaster.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.beltatix.drummaster.Main;
import com.beltatix.drummaster.MainTest;
import com.beltatix.drummaster.R;
import com.google.ads.AdView;
import com.paypal.android.MEP.PayPalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * Item id that opens the purchase; after an unlock it must be gone from the menu.
	 */
	private static final int MENU_AD_UNLOCK = 0;

	@Test
	public void removeAdsOpensTheCheckoutWhichComesBackCanceled() throws Exception {
		Main main = MainTest.launch();
		assertNotNull(MainTest.children(main, AdView.class).get(0).getRequest());
		shadowOf(main).clickMenuItem(MENU_AD_UNLOCK);
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Waits for launchSimplePayment to be set, sleeping 20 ms and running the main looper up
		// to 100 times, about 2 s in all.
		for (int i = 0; i < 100 && pay.launchSimplePayment == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		pay.launchSimplePayment.performClick();
		IntentForResult checkout = shadowOf(pay).getNextStartedActivityForResult();
		// Only created, not resumed. The checkout must already be finishing, and its result code
		// is handed back to PayActivity.
		PayPalActivity payPal = Robolectric.buildActivity(PayPalActivity.class, checkout.intent).create().get();
		assertTrue(payPal.isFinishing());
		shadowOf(pay).receiveResult(checkout.intent, shadowOf(payPal).getResultCode(), null);
		assertEquals("CANCELED", pay.title.getText().toString());
		assertEquals("The transaction has been cancelled.", pay.info.getText().toString());
		assertFalse(PurchaseData.isUnlocked());

		pay.exitApp.performClick();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void removeAdsOfflineOnlyWarns() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network, NetworkUtils reads the app as offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Main main = MainTest.launch();
		shadowOf(main).clickMenuItem(MENU_AD_UNLOCK);
		assertEquals(context.getString(R.string.warn_no_connectivity), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aPaymentUnlocksAndTheNextLaunchHasNoAdsNorRemoveAds() throws Exception {
		PurchaseData.initialize(RuntimeEnvironment.getApplication());
		// Reports success straight to the handler, with no checkout screen involved.
		new PurchaseResultHandler().onPaymentSucceeded("KEY", "COMPLETED");
		assertTrue(PurchaseData.isUnlocked());
		Main main = MainTest.launch();
		assertTrue(MainTest.children(main, AdView.class).isEmpty());
		RoboMenu menu = new RoboMenu();
		main.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(MENU_AD_UNLOCK));
		// With the unlock item removed, two items remain.
		assertEquals(2, menu.size());
	}

	@Test
	public void thePriceIsANumberOfAtLeastOneAndAHalf() {
		PurchaseData.initialize(RuntimeEnvironment.getApplication());
		// A price that is no number keeps the last price, and one below 1.5 becomes 1.5.
		PurchaseData.setPrice("2.5");
		assertEquals("2.5", PurchaseData.PURCHASE_PRICE);
		PurchaseData.setPrice("abc");
		assertEquals("2.5", PurchaseData.PURCHASE_PRICE);
		PurchaseData.setPrice("0.99");
		assertEquals("1.5", PurchaseData.PURCHASE_PRICE);
	}
}
