package com.beltatix.drummaster;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

/**
 * Screen whose drum_holder children are Drum views. A touch plays the drum under each finger.
 */
public class StageScreen extends Activity implements View.OnTouchListener {

	SoundPlayer player;
	Drum[] drums;
	private boolean initialized = false;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stage_screen);
		player = new SoundPlayer(this);
		RelativeLayout drumHolder = (RelativeLayout) findViewById(R.id.drum_holder);
		drumHolder.setOnTouchListener(this);
		AdManager.showAds((AdView) findViewById(R.id.adView));
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	/**
	 * Initialization of drums has been split in this dedicated method because
	 * of a fact that the methods used for obtaining coordinates and rectangle
	 * of views are produces results only when the layout of a view is changed.
	 * Then changes are propagated to children views, by default.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Layout has run by the first focus change, so drum bounds are valid here. The flag stops
		// sounds being registered again on later focus changes.
		if (!initialized) {
			initDrums();
			initialized = true;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	private void initDrums() {
		RelativeLayout drumHolder = (RelativeLayout) findViewById(R.id.drum_holder);
		int drumsNum = drumHolder.getChildCount();
		drums = new Drum[drumsNum];
		for (int i = 0; i < drumsNum; i++) {
			// Init drum array:
			drums[i] = (Drum) drumHolder.getChildAt(i);
			Log.i("SoundId", "" + drums[i].getSoundId());
			// Init sound poll, this will register the sounds and will return an
			// sound id in the sound poll:
			int soundPoolId = player.registerSound(drums[i].getSoundId());
			drums[i].setSoundpoolId(soundPoolId);
			drums[i].initBoundaries();
		}
	}
	
	private boolean findAndPlay(int x, int y) {
		// Walks from the last child down, so where drums overlap, the one drawn on top wins. At
		// most one drum sounds per point.
		for (int i = drums.length -1; i > -1; i--) {
			
			if (drums[i].isTouched(x, y)) {
				player.play(drums[i].getSoundpoolId());
				Log.i("drum_touched", "" + i);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_stage_screen, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_www:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://vendor.example?from=drum-master"));
			startActivity(browserIntent);
			break;
		}
		return true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
			int action = event.getAction();
            // Masking strips the pointer index from the action, so POINTER_DOWN matches for any
            // finger.
            int actionCode = action & MotionEvent.ACTION_MASK;
         
            switch (actionCode) {
            // When another finger lands, every pointer on screen is tested, so fingers still held
            // down sound their drums again.
            case MotionEvent.ACTION_POINTER_DOWN:
                    int n = event.getPointerCount();
                   
                    for (int i = 0; i < n; i++) {
                    	int x = (int) event.getX(i);
            			int y = (int) event.getY(i);
            			findAndPlay(x, y);
                    }
                    break;
            case MotionEvent.ACTION_DOWN:
            	int x = (int) event.getX();
    			int y = (int) event.getY();
    			Log.i("onTouch", "x="+x+", y="+y);
    			findAndPlay(x, y);
    			break;
            }
    	
		// Always consumes the event, so the later events of the gesture keep arriving.
		return true;
	}

}
