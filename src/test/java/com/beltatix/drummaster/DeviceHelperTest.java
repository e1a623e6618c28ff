/*
 * Checks that DeviceHelper.detectScreenParams copies the display width into WIDTH and sorts it
 * into a width class. For each case the test sets the Robolectric display width and detects again.
 */
package com.beltatix.drummaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {

	@Test
	public void widthClassesChangeAt240And320And480() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each pair is a width and the class it must give: 240 to 319 is LDPI, 320 to 479 is MDPI,
		// and both 239 and 480 give HDPI.
		int[][] widthAndType = { { 239, DeviceHelper.HDPI }, { 240, DeviceHelper.LDPI }, { 319, DeviceHelper.LDPI },
				{ 320, DeviceHelper.MDPI }, { 479, DeviceHelper.MDPI }, { 480, DeviceHelper.HDPI } };
		for (int[] c : widthAndType) {
			shadowOf(activity.getWindowManager().getDefaultDisplay()).setWidth(c[0]);
			DeviceHelper.detectScreenParams(activity);
			assertEquals("width " + c[0], c[0], DeviceHelper.WIDTH);
			assertEquals("width " + c[0], c[1], DeviceHelper.TYPE);
		}
	}
}
