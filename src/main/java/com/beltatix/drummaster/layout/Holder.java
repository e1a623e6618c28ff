/*
 * Keeps a static list of drum layouts and tracks which one is active, saving each choice through
 * PreferncesHelper. init must run before initActiveLayout, which scans in registration order and
 * activates the first layout the helper reports as active.
 */
package com.beltatix.drummaster.layout;

import com.beltatix.drummaster.PreferncesHelper;

import java.util.ArrayList;

public class Holder {

	public static ArrayList<DrumLayout> layouts;
	private static DrumLayout activeLayout;
	
	
	
	public static void init(){
		layouts=new ArrayList<DrumLayout>();
		registerDrumLayout(new DrumLayout1());
	}
	private static void registerDrumLayout(DrumLayout dl){
		layouts.add(dl);
	}
	public static void initActiveLayout(){
		int size=layouts.size();
		DrumLayout dl;
		for(int i=0;i<size;i++){
			dl=layouts.get(i);
			if(PreferncesHelper.isActive(dl)){
				setActiveDrumLayout(dl);
				break;
			}
		}
		
	}
	public static DrumLayout getActiveDrumLayout(){
		// With no active layout, each call returns a new DrumLayout1 that is not stored, so
		// callers get different instances.
		return (activeLayout==null)?(new DrumLayout1()):activeLayout;
	}
	public static void setActiveDrumLayout(DrumLayout layout){
		PreferncesHelper.setActive(layout);
		activeLayout=layout;
	}
	

}
