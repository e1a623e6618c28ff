/*
 * Builds a full-screen ad-removal purchase screen in code and runs the PayPal checkout for it.
 * onCreate shows a progress dialog and starts library initialization on a worker thread, which
 * posts success or failure to hRefresh. The handler dismisses the dialog and then either adds the
 * checkout button or shows a failure message. Clicking the button builds a payment at
 * PurchaseData.PURCHASE_PRICE and starts the checkout activity. PurchaseResultHandler writes the
 * outcome into the static result fields, and onActivityResult then displays them;
 * PurchaseData.initialize must already have run, or the price is null.
 */
package com.beltatix.drummaster.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

public class PayActivity extends Activity implements View.OnClickListener{
    /**
     * Used only in the appVersion text, which is hidden.
     */
    public static final String build = "10.12.09.8053";
    private static final int server = 1;
    private static final String SELLER = "seller@shop.example";
    private static final String appID = "YOUR_PAYPAL_APP_ID";
    /**
     * Request code for the checkout activity; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int request = 1;

    ScrollView scroller;
    LinearLayout layoutSimplePayment;
    TextView labelSimplePayment;
    CheckoutButton launchSimplePayment;
    TextView appVersion;
    Button exitApp;
    TextView labelKey;
    ProgressDialog progress;

    TextView title;
    TextView info;
    TextView extra;
    /**
     * Static because PurchaseResultHandler has no reference to this activity. They stay null until
     * a handler callback runs, and they keep the last outcome across activity instances.
     */
    public static String resultTitle;
    public static String resultInfo;
    public static String resultExtra;

    /* Receives the result of the library initialization.
     */
    Handler hRefresh = new Handler()
    {
	// The Handler is created with the activity on the main thread, so this runs there and may
	// change views even though the messages come from the worker thread.
	public void handleMessage(Message msg)
	{
	    // progress is assigned in onCreate before the worker thread starts, so it is set by the
	    // time any message arrives.
	    progress.dismiss();
	    switch(msg.what)
	    {
	    case INITIALIZE_SUCCESS :
		setupButtons();
		break;

	    case INITIALIZE_FAILURE :
		showFailure();
		break;
	    }
	}
    };

    /**
     * Message codes shared by the worker thread and hRefresh; only their difference matters.
     */
    protected static final int INITIALIZE_SUCCESS = 0;
    protected static final int INITIALIZE_FAILURE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView, which comes at the end of onCreate.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

	progress = ProgressDialog.show(this, "", "Loading PayPal System. Please wait...", true);
	progress.show();

	// -------------------------------------------------------
	// The library is initialized in a background thread; when it
	// completes, the result is posted to the handler.
	// -------------------------------------------------------
	Thread libraryInitializationThread = new Thread() {
	    public void run() {

		// Runs off the main thread; getInstance is read only after initLibrary, so a fresh
		// instance is seen.
		initLibrary();
		PayPal pp = PayPal.getInstance();
		if (pp.isLibraryInitialized())
		{
		    hRefresh.sendEmptyMessage(INITIALIZE_SUCCESS);

		}
		else
		    hRefresh.sendEmptyMessage(INITIALIZE_FAILURE);
	    }
	};
	libraryInitializationThread.start();

	// -------------------------------------------------------
	// Setup the main screen
	// -------------------------------------------------------
	scroller = new ScrollView(this);
	scroller.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	scroller.setBackgroundColor(Color.BLACK);

	LinearLayout scroll = new LinearLayout(this);
	scroll.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	scroll.setGravity(Gravity.CENTER_HORIZONTAL);
	scroll.setOrientation(LinearLayout.VERTICAL);
	scroll.setPadding(10, 10, 10, 10);
	scroll.setBackgroundColor(Color.TRANSPARENT);
	
	TextView dmTitle=new TextView(this);
	// The price string is shown as stored, so a price of "1.5" reads "(1.5$)".
	dmTitle.setText("Drum Master - ad removal("+PurchaseData.PURCHASE_PRICE+"$)");
	dmTitle.setGravity(Gravity.CENTER_HORIZONTAL);
	dmTitle.setTextSize(30);
	scroll.addView(dmTitle);
	
	layoutSimplePayment = new LinearLayout(this);
	layoutSimplePayment.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	layoutSimplePayment.setGravity(Gravity.CENTER_HORIZONTAL);
	layoutSimplePayment.setOrientation(LinearLayout.VERTICAL);
	layoutSimplePayment.setPadding(0, 5, 0, 5);
	labelSimplePayment = new TextView(this);
	labelSimplePayment.setGravity(Gravity.CENTER_HORIZONTAL);
	labelSimplePayment.setText("Simple Payment:");
	layoutSimplePayment.addView(labelSimplePayment);
	// The label is hidden; setupButtons later appends the checkout button below it in this same
	// layout.
	labelSimplePayment.setVisibility(View.GONE);

	scroll.addView(layoutSimplePayment);

	title = new TextView(this);
	title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	title.setPadding(0, 5, 0, 5);
	title.setGravity(Gravity.CENTER_HORIZONTAL);
	title.setTextSize(30);
	// title and extra stay hidden until a failure or a checkout result fills them.
	title.setVisibility(View.GONE);
	scroll.addView(title);	

	info = new TextView(this);
	info.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	info.setPadding(0, 5, 0, 5);
	info.setGravity(Gravity.CENTER_HORIZONTAL);
	info.setTextSize(20);
	// info shows the waiting text until setupButtons clears it or showFailure replaces it.
	info.setVisibility(View.VISIBLE);
	info.setText("Initializing PayPal. Please wait...");
	scroll.addView(info);

	extra = new TextView(this);
	extra.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	extra.setPadding(0, 5, 0, 5);
	extra.setGravity(Gravity.CENTER_HORIZONTAL);
	extra.setTextSize(12);
	extra.setVisibility(View.GONE);
	scroll.addView(extra);

	LinearLayout layoutExit = new LinearLayout(this);
	layoutExit.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	layoutExit.setGravity(Gravity.CENTER_HORIZONTAL);
	layoutExit.setOrientation(LinearLayout.VERTICAL);
	layoutExit.setPadding(0, 15, 0, 5);
	exitApp = new Button(this);
	exitApp.setLayoutParams(new FrameLayout.LayoutParams(200,LayoutParams.WRAP_CONTENT));
	exitApp.setOnClickListener(this);
	exitApp.setText("Exit");
	layoutExit.addView(exitApp);
	scroll.addView(layoutExit);

	appVersion = new TextView(this);
	appVersion.setGravity(Gravity.CENTER_HORIZONTAL);
	appVersion.setPadding(0, -5, 0, 0);
	appVersion.setText("\n\nSimple Demo Build " + build + "\nMPL Library Build " + PayPal.getBuild());
	scroll.addView(appVersion);
	// The version line is built but never made visible.
	appVersion.setVisibility(View.GONE);

	scroller.addView(scroll);
	setContentView(scroller);
    }

    /*
     * Called after the PayPal library initialization succeeded.
     */
    public void setupButtons()
    {		
	// Reached only through an INITIALIZE_SUCCESS message, so the library instance exists here.
	launchSimplePayment = PayPal.getInstance().getCheckoutButton
	(
		this, 
		1,
		0
	);
	launchSimplePayment.setOnClickListener(this);
	// The button joins layoutSimplePayment, so it sits below the heading and above the result
	// views.
	layoutSimplePayment.addView(launchSimplePayment);
	
	info.setText("");
	info.setVisibility(View.GONE);
    }

    /*
     * This method is called if the PayPal library fails to initialize
     */
    public void showFailure()
    {
	title.setText("FAILURE");
	info.setText("Could not initialize the PayPal library.");
	title.setVisibility(View.VISIBLE);
	info.setVisibility(View.VISIBLE);
    }

    /*
     * Initializes the library only if no instance exists yet.
     */
    private void initLibrary()
    {
	PayPal pp = PayPal.getInstance();
	// Configuration happens only on the first initialization in the process; when an instance
	// already exists, it keeps the settings it had.
	if (pp == null)
	{
	    pp = PayPal.initWithAppID(this, appID, server);

	    pp.setLanguage("en_US");

	    pp.setFeesPayer(0); 

	    pp.setShippingEnabled(true);

	    pp.setDynamicAmountCalculationEnabled(false); 
	}   
    }

    /* Builds the ad removal payment.
     */
    private PayPalPayment exampleSimplePayment()
    {
	// The subtotal, the item total and the unit price are all built from the same price string
	// with quantity 1, so the invoice matches the subtotal; "1.5" gives 1.5 for each.
	PayPalPayment payment = new PayPalPayment();

	payment.setCurrencyType("USD");

	payment.setRecipient(SELLER);

	payment.setSubtotal(new BigDecimal(PurchaseData.PURCHASE_PRICE));

	payment.setPaymentType(0);

	PayPalInvoiceData invoice = new PayPalInvoiceData();

	PayPalInvoiceItem item1 = new PayPalInvoiceItem();
	item1.setName("Drum Master - ad removal");
	item1.setTotalPrice(new BigDecimal(PurchaseData.PURCHASE_PRICE));
	item1.setUnitPrice(new BigDecimal(PurchaseData.PURCHASE_PRICE));
	item1.setQuantity(1);

	invoice.getInvoiceItems().add(item1);

	payment.setInvoiceData(invoice);

	payment.setMerchantName("merchant@shop.example");

	payment.setDescription("Drum Master - ad removal");

	// Tags the payment with the purchase identifier from PurchaseData.
	payment.setCustomID(PurchaseData.PURCHASE_ID);

	payment.setIpnUrl("http://payments.example/drumset/ipn.php");

	payment.setMemo("Drum Master - ad removal");

	return payment;
    }


    /* --------------------------------------------------------------
     * Starts the PayPal checkout, or closes the activity on Exit.
     * --------------------------------------------------------------
     */
    public void onClick(View v)
    {
	    // The checks compare view identities; only the checkout button and Exit register this
	    // listener.
	    if(v == launchSimplePayment)
	    { 
		PayPalPayment payment=exampleSimplePayment();

		// The new PurchaseResultHandler receives the payment outcome and stores it in the static
		// result fields before control returns here.
		Intent checkoutIntent = PayPal.getInstance().checkout(payment, this, new PurchaseResultHandler());

		startActivityForResult(checkoutIntent, request);
	    }
	    else if(v == exitApp)
	    {
		finish();
	    }
        
    }
    /*
     * Shows the result stored by PurchaseResultHandler after the checkout flow
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	// launchSimplePayment is non-null here, because checkout starts only from its click. If no
	// callback ran, the result fields hold null or an earlier outcome.
	if (requestCode == request)
	{
	    launchSimplePayment.updateButton();
	    title.setText(resultTitle);
	    title.setVisibility(View.VISIBLE);
	    info.setText(resultInfo);
	    info.setVisibility(View.VISIBLE);
	    extra.setText(resultExtra);
	    extra.setVisibility(View.VISIBLE);
	}
    }
}
