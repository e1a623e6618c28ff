/*
 * Holds one drum layout's name, title, image and thumbnail resource IDs, a bitmap that stays null
 * until setLayoutImg is called, and a drum array of the requested size whose slots start null.
 * getDrums returns that same array, so callers fill it in place.
 */
package com.beltatix.drummaster.layout;

import android.graphics.Bitmap;

public class DrumLayout {
	String name;
	String title;
	Bitmap img;
	public int imgResID;
	int thumbnail;
	Drum[] drum;
	public DrumLayout(String name, String title, int image, int thumbnail,
			int drumArraySize) {
		this.name = name;
		this.title = title;
		this.thumbnail=thumbnail;
		imgResID = image;
		drum = new Drum[drumArraySize];
	}
	public int getThumbnail() {
		return thumbnail;
	}
	public Bitmap getLayoutImg() {
		return img;
	}
	public void setLayoutImg(Bitmap img) {
		this.img = img;
	}
	public Drum[] getDrums() {
		return drum;
	}
	public String getName() {
		return name;
	}
	public String getTitle() {
		return title;
	}

}
