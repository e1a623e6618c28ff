package com.beltatix.drummaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.beltatix.drummaster.layout.Drum;
import com.beltatix.drummaster.layout.DrumLayout;
import com.beltatix.drummaster.layout.Holder;
import com.beltatix.drummaster.shop.PayActivity;
import com.beltatix.drummaster.shop.PurchaseData;
import com.beltatix.network.NetworkUtils;
import com.beltatix.update.Updater;

import java.util.HashSet;
import java.util.Set;

/**
 * <pre>
 * Applications core class that consist all resources and components.
 * 
 * The logic of drum interaction and sounds
 * can be found in classes:
 * 
 * DrumView
 * TouchMap
 * SoundBoard
 * Drum
 * 
 * @see DrumView
 * @see SoundBoard
 * @see TouchMap
 * @see Drum
 * 
 * </pre>
 */
public class Main extends Activity {
	
	// Controls
	private RelativeLayout main;
	private DrumView drumBoard;
	private SoundBoard soundBoard;
	private TouchMap touchMap;
	
	// Active drum layout resources & props
	private DrumLayout activeDrumLayout;
	private Drum[] drums;
	
		
	// Menu id and ordering constants
	private final static int MENU_AD_UNLOCK = Menu.NONE;
	private final static int MENU_CHECK_FOR_UPDATES = Menu.NONE + 1;
	private final static int MENU_LOADER = Menu.NONE + 2;
	
	private final static int DRUM_PICKER = 0;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. Window features must be requested before setContentView. Settings
        // come before createCore because TouchMap's constructor reads DeviceHelper sizes.
        // createCore must precede initializeCore, which uses the created objects.
        prepareDeviceScreen();
        initializeAppSettings();
        createCore();
        initializeCore();
       // Draw screen
        setContentView(main);
        
        // The version check runs only after the drum screen has been set.
        checkVersion();
	}
	
	/**
	 * Checks via Updater class if this is the latest application version.
	 * If not act as Updater defines. 
	 */
	private void checkVersion(){
		Updater updater = new Updater(this, Constants.VERSION_CHECK_URL, true);
		updater.run();
	}
	
	/**
	 * This method initializes Drum{s} and prepares TouchMap for a most up to date
	 * Active Drum Layout. After successful initalization method call is showing
	 * already initialized {@code DrumView} on the screen.
	 * 
	 * @see DrumView
	 * @see TouchMap
	 * @see Drum
	 */
	private void initializeCore() {
		
		activeDrumLayout = Holder.getActiveDrumLayout();
		activeDrumLayout.setLayoutImg(loadImage(activeDrumLayout.imgResID));
		drums = activeDrumLayout.getDrums();
		
		// Initialize drums, load sound and create touch area  
		// settings for the TouchMap
		for (int i = 0; i < drums.length; i++) {
			// Positions must be set before the touch area is drawn, because the rectangle is read
			// from the drum's position.
			drums[i].initPosition();
			drums[i].soundID = soundBoard.registerSound(drums[i].soundResID);
			// Areas are drawn in array order with descending colors, so play() recovers the array
			// index from a pixel. Reordering drums between here and setDrums breaks that mapping.
			touchMap.createDrumTouchArea(drums[i]);			
		}
		
		touchMap.setDrums(drums);
		touchMap.setSoundBoard(soundBoard);

		// Prepare drumboard for the screen 
		drumBoard.setActiveDrumLayout(activeDrumLayout);
		drumBoard.setTouchMap(touchMap);
		drumBoard.setDrums(drums);
		// makeCleanUp removes drumBoard before this runs again, so the same view is not added
		// twice.
		main.addView(drumBoard);
		
		// Show ad if applicable 
		showAds(main);

	}
	
	/**
	 * This method creates Core modules.
	 * 
	 * @see #initializeCore()
	 */
	private void createCore() {
		main = new RelativeLayout(this);
		drumBoard = new DrumView(this);
		soundBoard = new SoundBoard(this);
		touchMap = new TouchMap();
	}

	/**
	 * <pre>
	 * Initializes device screen resolution, preferences persistor, drum holding singleton,
	 * and payment storage.
	 * </pre>
	 * 
	 */
	private void initializeAppSettings() {
		DeviceHelper.detectScreenParams(this);
		PreferncesHelper.initialize(this);
		Holder.init();
		Holder.initActiveLayout();
		PurchaseData.initialize(this);
	}
	
	/**
	 * Configures screen for fullscreen mode and sets audio stream to music channel.
	 * 
	 */
	private void prepareDeviceScreen() {
		// The volume keys then control the music stream, which SoundBoard plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * <pre>
	 *  Resets SoundBoard, TouchMap and removes
	 *  Drum View and the ad banner from the screen. 
	 * </pre>
	 * 
	 * @see SoundBoard
	 * @see TouchMap
	 * @see DrumView
	 */
	private void makeCleanUp(){
		if (soundBoard != null) {
			soundBoard.release();
		}
		// A new pool is needed because the old one is released. initializeCore registers every
		// sound again and gets new IDs.
		soundBoard = new SoundBoard(this);
		touchMap.clear();
		// A fresh TouchMap restarts color numbering at COLOR_BASE, so drum indices again start at
		// 0.
		touchMap = new TouchMap();
		main.removeAllViews();
	}
	
	/* Creates menu (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 * @see Main#onOptionsItemSelected(MenuItem)
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
//		Check if ad is already unlocked and don't show unlock menu item if so		
		if (!PurchaseData.isUnlocked()) {
			// MENU_AD_UNLOCK is Menu.NONE, so it is both item id 0 and the first in order.
			menu.add(Menu.NONE, MENU_AD_UNLOCK, Menu.NONE, R.string.menu_ad_unlock);
		}
		menu.add(Menu.NONE, MENU_CHECK_FOR_UPDATES, MENU_CHECK_FOR_UPDATES, R.string.menu_check);
		menu.add(Menu.NONE, MENU_LOADER, MENU_LOADER, R.string.menu_loader);
		return true;
	}

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case MENU_AD_UNLOCK:	
        	removeAd();
            return true;
        case MENU_CHECK_FOR_UPDATES:
        	visitWeb();
        	return true;
        case MENU_LOADER: 
        	startDrumPicker();
            return true;
        }	
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Starts new activity that manages installing and activation of drum layouts.
     * 
     */   
    private void startDrumPicker() {
    	Intent i = new Intent(this, DrumPickerActivity.class);
    	startActivityForResult(i, DRUM_PICKER); 		
	}

	/**
	 * Forward user to an application's website to check for updates.
	 * 
	 */
	private void visitWeb() {
		String url = Constants.WEB_URL;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Starts payment and application activation process.
	 * 
	 */
	private void removeAd(){
//		Checks for network connection and pops up a toast msg if no connection is available
		if (!NetworkUtils.isOnline(this)) { 
			Toast.makeText(this, R.string.warn_no_connectivity, Toast.LENGTH_LONG).show(); 
		}else{
			Intent i = new Intent(Main.this, PayActivity.class);
			startActivity(i);
		} 
	};

	private void releaseResources(){
		if (soundBoard != null) {
			soundBoard.release();
		}
		soundBoard = null;
		touchMap.destroy();
		touchMap = null;

	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: 
			// Back frees the sound pool and the touch bitmap before finishing. After this
			// soundBoard and touchMap are null.
			releaseResources();
			finish(); 
			consumed = true; 
			break;
			default: consumed = super.onKeyDown(keyCode, event); break;
		}
		return consumed;
	}
	
	/**
	 *  Do actions which depends on return result.
	 *  After the drum picker returns, all drum objects, sounds
	 *  and coordinates are re-initialized.
	 *  (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DRUM_PICKER:
                // Only RESULT_OK rebuilds. The picker returns it on both back and activate, so
                // every return reloads the current layout.
                if (resultCode == RESULT_OK) {
                	makeCleanUp();
                	initializeCore();
                }
        }
    }
       
    private Bitmap loadImage(int resID){
		return BitmapFactory.decodeResource(getResources(), resID);
	}
    
    private void showAds(RelativeLayout parent){
    	// The banner is shown only while not unlocked, the same flag that hides the unlock menu
    	// item.
    	if (!PurchaseData.isUnlocked()) {
//			Sets Ad unit id
			String admobID = Updater.getAdMobID(getApplicationContext(), Constants.ADMOB_ID); 
//			Sets banner look
			AdView adView = new AdView(this, AdSize.BANNER, admobID);	    		
	    	// The banner is added to main after drumBoard, so RelativeLayout draws it on top of
	    	// the drums.
	    	parent.addView(adView);		    	
			AdRequest request = new AdRequest();
//			Sets keywords for better ads	
			Set<String> keyword = new HashSet<String>();
			keyword.add("drum");
			keyword.add("music");
			keyword.add("mp3");
			keyword.add("rythm");
			keyword.add("snare");
			keyword.add("fun");
			keyword.add("free");
			keyword.add("game");
			keyword.add("beat");
			request.setKeywords(keyword);
			adView.loadAd(request);
		}
    }
	
}
