package com.beltatix.drummaster.layout;

import com.beltatix.drummaster.DeviceHelper;

/**
 * A drum of a drum layout: its sound and its corners for each screen width class
 * (h = HDPI, m = MDPI, l = LDPI). initPosition picks the corners of the current class.
 */
public class Drum {
	public int soundResID;
	public int soundID;

	public int hx1, hy1, hx2, hy2;
	public int mx1, my1, mx2, my2;
	public int lx1, ly1, lx2, ly2;

	private int x, y, width, height;

	/**
	 * DeviceHelper.detectScreenParams must have run. Any class but LDPI and MDPI takes the HDPI
	 * corners.
	 */
	public void initPosition() {
		switch (DeviceHelper.TYPE) {
		case DeviceHelper.LDPI:
			setCorners(lx1, ly1, lx2, ly2);
			break;
		case DeviceHelper.MDPI:
			setCorners(mx1, my1, mx2, my2);
			break;
		default:
			setCorners(hx1, hy1, hx2, hy2);
			break;
		}
	}

	private void setCorners(int x1, int y1, int x2, int y2) {
		x = x1;
		y = y1;
		width = x2 - x1;
		height = y2 - y1;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
