/*
 * Builds a TouchMap from three hand-placed drums on a 100 by 100 MDPI screen. Each drum's area
 * colour in the map bitmap must lead back to that drum's sound, and a later area must paint over
 * an earlier one where they overlap. Taps off the map, or on the map where no drum lies, must play
 * nothing.
 */
package com.beltatix.drummaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltatix.drummaster.layout.Drum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class TouchMapTest {

	/**
	 * Only the MDPI corners are set, so TYPE must be MDPI before initPosition runs.
	 */
	private static Drum drum(int x1, int y1, int x2, int y2) {
		Drum d = new Drum();
		d.mx1 = x1;
		d.my1 = y1;
		d.mx2 = x2;
		d.my2 = y2;
		return d;
	}

	@Test
	public void eachAreaColourLeadsToItsDrumAndTheLaterAreaLiesOnTop() {
		DeviceHelper.WIDTH = 100;
		DeviceHelper.HEIGHT = 100;
		DeviceHelper.TYPE = DeviceHelper.MDPI;
		SoundBoard board = new SoundBoard(RuntimeEnvironment.getApplication());
		Drum[] drums = { drum(0, 0, 60, 60), drum(40, 40, 100, 100), drum(70, 0, 100, 30) };
		int[] sounds = { R.raw.bass, R.raw.snare, R.raw.crash2 };
		TouchMap map = new TouchMap();
		for (int i = 0; i < drums.length; i++) {
			drums[i].initPosition();
			drums[i].soundID = board.registerSound(sounds[i]);
			map.createDrumTouchArea(drums[i]);
		}
		map.setDrums(drums);
		map.setSoundBoard(board);
		// The third drum, index 2, must be painted COLOR_BASE - 2 at 85, 15.
		assertEquals(TouchMap.COLOR_BASE - 2, map.getBitmap().getPixel(85, 15));

		ShadowSoundPool pool = Touches.pool(board);
		map.play(10, 10);
		// 50, 50 lies in both of the first two drums, and only the later one's snare plays.
		map.play(50, 50);
		map.play(85, 15);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.bass).size());
		assertEquals(1, pool.getResourcePlaybacks(R.raw.snare).size());
		assertTrue(pool.wasResourcePlayed(R.raw.crash2));
		// A tap off the map, or on the map where no drum lies, is dropped.
		map.play(150, 10);
		map.play(10, 90);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.bass).size());
	}
}
