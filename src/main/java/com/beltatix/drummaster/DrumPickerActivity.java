package com.beltatix.drummaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.beltatix.drummaster.layout.Holder;

/**
 * This activity create a list view for installed drum layouts. 
 * After closing this activity runnig soundboard and view will be
 * reset to selcted drum layout.
 *
 */
public class DrumPickerActivity extends Activity {	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.drum_picker);
		
		ListView lv = (ListView) findViewById(R.id.drumlist);
		
		DrumListAdapter adapter = new DrumListAdapter(this, Holder.layouts);
		lv.setAdapter(adapter);
	}
	
	 /**
	  * Back goes through finishActivity, so leaving the picker still returns RESULT_OK and Main
	  * reloads the active layout.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean consumed = false;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: 
				finishActivity(); 
				consumed = true;
				break;
				default: consumed = super.onKeyDown(keyCode, event); break;
			}
			return consumed;
		}
	
	public void finishActivity(){
		// Main rebuilds its drums only on RESULT_OK. Both back and the activate button end here.
		setResult(RESULT_OK);
		finish();
	}	

}
