/*
 * Stores which drum layout is marked active in a private preferences file. initialize must run
 * before setActive or isActive, because both use the static fields it fills.
 */
package com.beltatix.drummaster;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltatix.drummaster.layout.DrumLayout;

/**
 * Helps to work with activation keys.  
 *
 */
public class PreferncesHelper {

	private static SharedPreferences.Editor layoutEditor;	
	private static SharedPreferences layoutSettings;
	
	public static void initialize(Context context){
		layoutSettings = context.getSharedPreferences("drummaster_activation_data", Context.MODE_PRIVATE);
		layoutEditor = layoutSettings.edit();
	}	
	public static void setActive(DrumLayout drumLayout){
		// Clearing first keeps at most one layout flagged, so marking a new one unmarks the
		// previous; a name that was never set reads as false.
		layoutEditor.clear();
		layoutEditor.putBoolean(drumLayout.getName()+"_isActive", true);
		layoutEditor.commit();
	}

	public static boolean isActive(DrumLayout drumLayout){
		return layoutSettings.getBoolean(drumLayout.getName()+"_isActive", false);
	}
}
