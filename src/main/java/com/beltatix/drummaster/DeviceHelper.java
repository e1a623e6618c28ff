/*
 * Reads the default display's size into shared static fields and sorts the width into one of three
 * density codes that other classes read.
 */
package com.beltatix.drummaster;

import android.app.Activity;
import android.view.Display;

/**
 * Stores all necessary information for screen resolution.
 *
 */
public class DeviceHelper {

	public final static int LDPI = 1;
	public final static int MDPI = 2;
	public final static int HDPI = 3;
	
	private final static int LDPI_WIDTH = 240;
	private final static int MDPI_WIDTH = 320;
	private final static int HDPI_WIDTH = 480;
	
	/**
	 * These stay zero until detectScreenParams runs, so it must be called before they are read.
	 */
	public static int HEIGHT = 0;
	public static int WIDTH = 0;
	public static int TYPE = 0; 
	
	/**
	 *  Gets current device's screen params
	 *
	 */
	public static void detectScreenParams(Activity context){
		Display display = context.getWindowManager().getDefaultDisplay(); 
		HEIGHT = display.getHeight();
		WIDTH = display.getWidth();
		
		// Example: a width of 320 fails this test and matches the next one, giving MDPI.
		if(WIDTH >= LDPI_WIDTH && WIDTH < MDPI_WIDTH){
			TYPE = LDPI;
		}else if (WIDTH >= MDPI_WIDTH && WIDTH < HDPI_WIDTH){
			TYPE = MDPI;
		}else{
			TYPE = HDPI;
		}
	}
}
