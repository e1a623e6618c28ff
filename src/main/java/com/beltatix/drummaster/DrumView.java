package com.beltatix.drummaster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.beltatix.drummaster.layout.Drum;
import com.beltatix.drummaster.layout.DrumLayout;

/**
 * Draws drum layout to the screen and cares about the drawing in general terms.
 * 
 * 
 */

public class DrumView extends View {

	DrumLayout drumLayout = null;
	TouchMap map;
	Drum[] drum;

	public DrumView(Context context) {
		super(context);
	}

	/**
	 * drumLayout starts null and must be set before the first draw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//Turn of image down scaling
		canvas.setDensity(Bitmap.DENSITY_NONE);
		//Draw drum layout image
		canvas.drawBitmap(drumLayout.getLayoutImg(), 0, 0, null);
	}
	
	/**
	 * Handles multi touches and plays the selected drum
	 * 
	 * 
	 * @see TouchMap
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventAction = event.getAction();
		int X1 = (int)event.getX(0); 
		int Y1 = (int)event.getY(0);

		// Only pointer 0 on ACTION_DOWN and the pointer that went down on ACTION_POINTER_DOWN
		// trigger sounds. Moves and lifts are ignored.
		switch (eventAction & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN: 
			map.play(X1, Y1);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			int X2 = (int)event.getX(event.getActionIndex()); 
			int Y2 = (int)event.getY(event.getActionIndex());
				
			map.play(X2, Y2);
				
			break;
		}

		// Returning true for every action keeps the later pointer events coming to this view.
		return true;
	}		
	
	public void setDrums(Drum[] drum) {
		this.drum = drum;
	}
	
	public void setActiveDrumLayout(DrumLayout drumLayout) {
		this.drumLayout = drumLayout;
	}
	
	public void setTouchMap(TouchMap map) {
		this.map = map;
	}

}
