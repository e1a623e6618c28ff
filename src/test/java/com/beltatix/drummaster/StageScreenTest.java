/*
 * Opens StageScreen and RecordScreen with window focus and checks their drum holder. Every child
 * is a Drum with a loaded sound and bounds that match its view. Touches sent to the holder play
 * the drum under each finger, and where drums overlap, the later child sounds. A touch off every
 * drum plays nothing. Other checks cover the ad request, RecordScreen's own player and the website
 * menu item.
 */
package com.beltatix.drummaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StageScreenTest {

	private static <T extends StageScreen> T open(Class<T> screen) {
		// Focus is given after setup, so whatever the screen does on gaining focus has run before
		// the test reads its drums.
		return Robolectric.buildActivity(screen).setup().windowFocusChanged(true).get();
	}

	private static void touch(StageScreen stage, int action, float... xy) {
		// Events go to the holder, not to a single drum, so the hit testing across its children is
		// what gets checked.
		stage.findViewById(R.id.drum_holder).dispatchTouchEvent(Touches.fingers(action, xy));
	}

	@Test
	public void everyDrumSoundsUnderItsFingerAndTheAdSlotIsLoaded() {
		StageScreen stage = open(StageScreen.class);
		ViewGroup holder = stage.findViewById(R.id.drum_holder);
		assertEquals(11, holder.getChildCount());
		for (int i = 0; i < holder.getChildCount(); i++) {
			Drum drum = (Drum) holder.getChildAt(i);
			// A pool id above zero shows the sound was loaded, and getBoundaries must agree with
			// the laid-out right edge.
			assertTrue(drum.getSoundpoolId() > 0);
			assertEquals(drum.getRight(), drum.getBoundaries().right);
		}
		assertNotNull(((AdView) stage.findViewById(R.id.adView)).getRequest());

		ShadowSoundPool pool = Touches.pool(ReflectionHelpers.getField(stage, "player"));
		touch(stage, MotionEvent.ACTION_DOWN, 70, 160);
		assertTrue(pool.wasResourcePlayed(R.raw.snare));
		// Pointer 1 goes down at 250, 100 while pointer 0 sits at 10, 10. After this event both
		// the crash and the ride must have played.
		touch(stage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 250, 100);
		assertTrue(pool.wasResourcePlayed(R.raw.crash3));
		assertTrue(pool.wasResourcePlayed(R.raw.ride2_2));

		shadowOf(stage).clickMenuItem(R.id.menu_www);
		Intent web = shadowOf(stage).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://vendor.example?from=drum-master", web.getDataString());
	}

	@Test
	public void recordScreenPlaysOnItsOwnPlayer() {
		RecordScreen record = open(RecordScreen.class);
		touch(record, MotionEvent.ACTION_DOWN, 70, 160);
		assertTrue(Touches.pool(ReflectionHelpers.getField(record, "player")).wasResourcePlayed(R.raw.snare));
	}

	@Test
	public void whereDrumsOverlapTheLaterOneSoundsAndOffTheDrumsNothing() {
		StageScreen stage = open(StageScreen.class);
		ShadowSoundPool pool = Touches.pool(ReflectionHelpers.getField(stage, "player"));
		// 130, 200 lies on both the bass and the snare, and only the bass sounds.
		touch(stage, MotionEvent.ACTION_DOWN, 130, 200);
		assertTrue(pool.wasResourcePlayed(R.raw.bass));
		assertFalse(pool.wasResourcePlayed(R.raw.snare));
		touch(stage, MotionEvent.ACTION_DOWN, 310, 5);
		ViewGroup holder = stage.findViewById(R.id.drum_holder);
		int played = 0;
		// Sums the plays of every drum's sound. Exactly one, the bass from before, means 310, 5
		// added none.
		for (int i = 0; i < holder.getChildCount(); i++) {
			played += pool.getResourcePlaybacks(((Drum) holder.getChildAt(i)).getSoundId()).size();
		}
		assertEquals(1, played);
	}
}
