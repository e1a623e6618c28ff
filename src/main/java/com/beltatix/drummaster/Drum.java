/*
 * An image view that carries a drum's sound resource id, read from its XML "sound" attribute, plus
 * a pool id set later and a rectangle for hit tests. initBoundaries must run after layout and
 * before isTouched.
 */
package com.beltatix.drummaster;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class Drum extends ImageView {
	
	private int soundId;
	private int soundpoolId;
	private Rect boundaries;
	
	public Drum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Skipped in the layout editor's preview, so soundId stays 0 there, as with the
        // one-argument constructor.
        if(!isInEditMode()) {
        	initFromXML(context, attrs);
        }
    }

    public Drum(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
        	initFromXML(context, attrs);
        }
    }

    public Drum(Context context) {
        super(context);
    }
    
    private void initFromXML(Context context, AttributeSet attrs) {
    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Drum);
    	final int N = a.getIndexCount();
    	for (int i = 0; i < N; ++i)
		{
			int attr = a.getIndex(i);
		    switch (attr)
		    {
            case R.styleable.Drum_sound:
            	// Stores -1 when the attribute names no resource.
            	soundId = a.getResourceId(attr, -1);
                break;
		    }
		}
    	a.recycle();
    }
    
    
    public void initBoundaries() {
    	Log.i("drum rectangle", ""+getLeft()+":"+getTop()+":"+getRight()+":"+getBottom() );
    	// Copies the position within the parent, so the touch coordinates passed to isTouched must
    	// be in the parent's frame.
    	boundaries = new Rect(getLeft(), getTop(), getRight(), getBottom());
    }
    
    public void setSoundpoolId(int soundpoolId) {
    	this.soundpoolId = soundpoolId;
    }
    
    public boolean isTouched(int x, int y) {
    	Log.i("checking_touch", "X:"+x+", Y:"+y);
    	
    	// Throws NullPointerException before boundaries is set; Rect.contains excludes the right
    	// and bottom edges.
    	return boundaries.contains(x, y);
    }

	
	public int getSoundId() {
		return soundId;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	public Rect getBoundaries() {
		return boundaries;
	}

	public void setBoundaries(Rect boundaries) {
		this.boundaries = boundaries;
	}

	public int getSoundpoolId() {
		return soundpoolId;
	}

}
