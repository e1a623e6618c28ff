package com.beltatix.drummaster;

import android.os.Bundle;

/**
 * Extends stage screen and implements screen to play recorded sound
 */
public class RecordScreen extends StageScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stage_screen);
		// Replaces the player that super.onCreate made. Drums register with this one later, on
		// first focus.
		player = new SoundPlayer(this);
	}

}
