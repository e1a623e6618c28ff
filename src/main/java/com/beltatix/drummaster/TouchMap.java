package com.beltatix.drummaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.beltatix.drummaster.layout.Drum;

/**
 * Used to define separate color areas on the main view screen. Each color
 * defines drum object. Constant COLOR_BASE defines base color for the map and
 * increases unique identifier of each drum.
 * 
 * 
 * @see Drum
 */
public class TouchMap {

	/**
	 * <pre>
	 * Color base = color of the first drum area on the touch map.
	 * Each further drum area gets the next lower color value.
	 * 
	 * </pre>
	 */
	public static final int COLOR_BASE = -65540;
	public int ID;
	/**
	 * This is decremented once per area, so the nth area drawn (from 0) gets COLOR_BASE - n. The
	 * first drum gets COLOR_BASE and the second COLOR_BASE - 1.
	 */
	private int color_counter = COLOR_BASE;
	private Bitmap map;
	private Canvas mapHolder;
	private SoundBoard player;
	private Drum[] drums;

	/**
	 * DeviceHelper.detectScreenParams must have run. With WIDTH or HEIGHT still 0, createBitmap
	 * throws.
	 */
	public TouchMap() {
		map = Bitmap.createBitmap(DeviceHelper.WIDTH, DeviceHelper.HEIGHT,
				Bitmap.Config.ARGB_8888);
		mapHolder = new Canvas(map);
	}

	/**
	 * Stores reference of SoundBoard to a TouchMap object
	 * @param soundBoard
	 * @see SoundBoard
	 */
	public void setSoundBoard(SoundBoard soundBoard) {
		player = soundBoard;
	}

	/**
	 * Stores array of drums to a TouchMap object.
	 * 
	 * @param drum Array of drums
	 * @see Drum
	 */
	public void setDrums(Drum[] drum) {
		drums = drum;
	}

	/**
	 * Creates a hot spot rectangle on the touch map. Area of a drum is
	 * same as defined in {@link Drum}.
	 * 
	 * @param drum
	 */
	public void createDrumTouchArea(Drum drum) {
		drawRectangle(drum.getX(), drum.getY(), drum.getWidth(), drum
				.getHeight(), color_counter--);

	}

	/**
	 * Creates Rectangle with given area and color.
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param color
	 */
	private void drawRectangle(int x, int y, int width, int height, int color) {
		// Rectangle
		RectF rect = new RectF(x, y, x + width, y + height);
		// Paint with the drum's unique color
		Paint paint = new Paint();
		paint.setColor(color);

		mapHolder.drawRect(rect, paint);
	}

	/**
	 * <pre>
	 * Checks hot spot map if drum area and 
	 * if so plays sound.
	 * </pre>
	 * 
	 * @param x Tap X
	 * @param y Tap Y
	 * @see SoundBoard
	 * @see Drum
	 */
	public void play(int x, int y) {
		int drumID = 0;

		// getPixel throws for taps outside the bitmap, and such taps are dropped without sound, as
		// are taps on a spot that no drum area covers, which stays transparent.
		// Example: a pixel of COLOR_BASE - 2 gives remainder -2, so drumID is 2.
		try {
			if (map.getPixel(x, y) == Color.TRANSPARENT) {
				return;
			}
			// The pixel color modulo COLOR_BASE gives the negated drum index,
			// multiplied by -1 to make it positive
			drumID = (map.getPixel(x, y) % COLOR_BASE) * -1;
		} catch (Exception e) {
			return;
		}
		// Plays the sound
		player.playSound(drums[drumID].soundID);
	}

	/**
	 * Supply drums enabled map image in a bitmap format
	 * 
	 * @return Bitmap map
	 */
	public Bitmap getBitmap() {
		return map;
	}

	/**
	 * Clears/erases the map.
	 * 
	 */
	public void clear() {
		// Erasing does not reset color_counter, so areas drawn after clear continue the numbering.
		// Main creates a new TouchMap instead.
		map.eraseColor(Color.TRANSPARENT);
	}

	/**
	 * Recycles bitmap allocations and sets map to null.
	 * 
	 */
	public void destroy() {
		if (map != null) {
			// After destroy map is null, so play, clear and getBitmap cannot be used.
			map.recycle();
		}
		map = null;
	}
}
