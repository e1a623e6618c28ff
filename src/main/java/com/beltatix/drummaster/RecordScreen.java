package com.beltatix.drummaster;

import android.os.Bundle;

/**
 * Extends stage screen and implements screen to play recorded sound
 */
public class RecordScreen extends StageScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the view that super.onCreate set and wired, and releases and replaces the player it
		// made. Drums register with this one later, on first focus.
		player.release();
		player = new SoundPlayer(this);
	}

}
