/*
 * Runs Main as the manifest launches it and checks its kit. The window must be full screen and the
 * view must draw. Each finger must play only the drum under it. Back must finish Main, drop its
 * sound board and recycle the touch map's bitmap. Other tests check the website menu item and the
 * wide-screen corners. The static helpers here launch Main and find views on its kit layout, and
 * other test classes use them as well.
 */
package com.beltatix.drummaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Starts the manifest's launcher activity as the host does.
	 */
	@SuppressWarnings("unchecked")
	public static Main launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager's launch intent is used, so the test follows whichever activity the
		// manifest marks as launcher and then casts it to Main.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return (Main) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * The views of the given type on Main's kit layout, in drawing order.
	 */
	public static <T> List<T> children(Main main, Class<T> type) {
		// The kit layout is the first child of the window's content frame. Only its direct
		// children are scanned, not nested ones.
		ViewGroup kit = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < kit.getChildCount(); i++) {
			if (type.isInstance(kit.getChildAt(i))) {
				found.add(type.cast(kit.getChildAt(i)));
			}
		}
		return found;
	}

	public static DrumView drumView(Main main) {
		// Throws if the kit holds no DrumView.
		return children(main, DrumView.class).get(0);
	}

	@Test
	public void launchDrawsTheKitAndPlaysTheDrumUnderEachFinger() throws Exception {
		Main main = launch();
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		DrumView view = drumView(main);
		// The view is drawn into a 480 by 800 bitmap, and its bottom-right pixel must be exactly
		// this colour.
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		assertEquals(0xff2c3e50, screen.getPixel(479, 799));

		ShadowSoundPool pool = Touches.pool(ReflectionHelpers.getField(main, "soundBoard"));
		view.dispatchTouchEvent(Touches.fingers(MotionEvent.ACTION_DOWN, 140, 220));
		assertTrue(pool.wasResourcePlayed(R.raw.snare));
		assertFalse(pool.wasResourcePlayed(R.raw.ride2_2));
		// Pointer index 1 goes down while finger 0 is still on the snare. Only the new finger
		// plays, so the snare count stays at one.
		view.dispatchTouchEvent(Touches.fingers(MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 220, 200, 350));
		assertTrue(pool.wasResourcePlayed(R.raw.ride2_2));
		assertEquals(1, pool.getResourcePlaybacks(R.raw.snare).size());

		// The bitmap is taken before back is pressed, so it can still be checked once Main has
		// finished.
		Bitmap map = ((TouchMap) ReflectionHelpers.getField(main, "touchMap")).getBitmap();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertNull(ReflectionHelpers.getField(main, "soundBoard"));
		assertTrue(map.isRecycled());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void aWideScreenTakesTheHdpiCorners() throws Exception {
		Main main = launch();
		drumView(main).dispatchTouchEvent(Touches.fingers(MotionEvent.ACTION_DOWN, 350, 100));
		assertTrue(Touches.pool(ReflectionHelpers.getField(main, "soundBoard")).wasResourcePlayed(R.raw.crash3));
	}

	@Test
	public void checkForUpdatesOpensTheWebsite() throws Exception {
		Main main = launch();
		// Menu item 1 must open Constants.WEB_URL with ACTION_VIEW.
		shadowOf(main).clickMenuItem(1);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Constants.WEB_URL, web.getDataString());
	}
}
