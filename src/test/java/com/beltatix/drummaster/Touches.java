package com.beltatix.drummaster;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;

import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * Fingers on the screen and the sound pools they are heard in.
 */
public class Touches {

	/**
	 * A touch event of the given action with one pointer per x, y pair.
	 */
	public static MotionEvent fingers(int action, float... xy) {
		int n = xy.length / 2;
		int[] ids = new int[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, ids, coords, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * The pool inside a SoundBoard or SoundPlayer.
	 */
	public static ShadowSoundPool pool(Object player) {
		return shadowOf((SoundPool) ReflectionHelpers.getField(player, "soundPool"));
	}
}
