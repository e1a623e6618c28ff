/*
 * Drives the drum layout picker from end to end. Main's menu starts it for a result, and
 * activating a layout stores it through PreferncesHelper. When the result comes back, Main must
 * build a new sound board for that layout, and a later launch must still find the layout active.
 * Other tests check that leaving by back also reports RESULT_OK, and that only the last layout set
 * stays active.
 */
package com.beltatix.drummaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatix.drummaster.layout.DrumLayout;
import com.beltatix.drummaster.layout.Holder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrumPickerTest {

	/**
	 * Item id passed to clickMenuItem to open the picker from Main.
	 */
	private static final int MENU_LOADER = 2;

	@Test
	public void activatingALayoutStoresItAndMainRebuildsItsDrums() throws Exception {
		Main main = MainTest.launch();
		shadowOf(main).clickMenuItem(MENU_LOADER);
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// The picker is built from the very intent Main started, so it sees whatever Main put into
		// it.
		DrumPickerActivity picker = Robolectric.buildActivity(DrumPickerActivity.class, request.intent).setup().get();
		ListView list = picker.findViewById(R.id.drumlist);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Basic Drum Setup", ((TextView) row.findViewById(R.id.title)).getText().toString());
		BitmapDrawable thumbnail = (BitmapDrawable) ((ImageView) row.findViewById(R.id.drums)).getDrawable();
		assertEquals(0xff16a085, thumbnail.getBitmap().getPixel(0, 0));

		row.findViewById(R.id.activate).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertTrue(PreferncesHelper.isActive(Holder.layouts.get(0)));

		// The field is read before and after the result is delivered, so the test can tell that
		// the sound board was replaced rather than reused.
		Object oldBoard = ReflectionHelpers.getField(main, "soundBoard");
		// receiveResult hands the picker's result code to Main as the answer to its request.
		shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), null);
		Object board = ReflectionHelpers.getField(main, "soundBoard");
		assertFalse(board == oldBoard);
		assertEquals(1, MainTest.children(main, DrumView.class).size());
		// A finger at 140, 220 must sound the snare on the new board, which shows that the new
		// board has its sounds registered.
		MainTest.drumView(main).dispatchTouchEvent(Touches.fingers(MotionEvent.ACTION_DOWN, 140, 220));
		assertTrue(Touches.pool(board).wasResourcePlayed(R.raw.snare));

		// A fresh launch must pick up the stored choice, so the active layout outlives the
		// activity that set it.
		MainTest.launch();
		assertSame(Holder.layouts.get(0), Holder.getActiveDrumLayout());
	}

	@Test
	public void backFromThePickerAlsoReturnsOk() throws Exception {
		MainTest.launch();
		// Built without Main's intent: the picker must still finish with RESULT_OK when back is
		// pressed.
		DrumPickerActivity picker = Robolectric.buildActivity(DrumPickerActivity.class).setup().get();
		picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}

	@Test
	public void onlyTheLastLayoutSetIsActive() {
		PreferncesHelper.initialize(RuntimeEnvironment.getApplication());
		DrumLayout first = new DrumLayout("first", "First", 0, 0, 0);
		DrumLayout second = new DrumLayout("second", "Second", 0, 0, 0);
		// Setting a second layout replaces the first rather than adding to it.
		PreferncesHelper.setActive(first);
		PreferncesHelper.setActive(second);
		assertFalse(PreferncesHelper.isActive(first));
		assertTrue(PreferncesHelper.isActive(second));
	}
}
