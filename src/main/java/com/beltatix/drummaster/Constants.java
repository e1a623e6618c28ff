package com.beltatix.drummaster;

/**
 * Global resources and constants are stored here.
 * 	
 */
public class Constants {
	/**
	 * Main passes this to Updater on every launch. The update menu item opens WEB_URL instead.
	 */
	public static final String VERSION_CHECK_URL = "http://vendor.example/appversion/drummaster.php";
	public static final String WEB_URL = "http://www.vendor.example";
	// TODO Replace here your AdMobID when you start to envolve this project
	public static final String ADMOB_ID = "YOUR_ADMOB_ID";
}
