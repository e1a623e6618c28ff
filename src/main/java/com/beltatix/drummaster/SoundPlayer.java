package com.beltatix.drummaster;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Defines a player which can hold pool of sounds and play them. Offers methods
 * for registering and playing of the sounds.
 * 
 *
 */
public class SoundPlayer {

	private SoundPool soundPool;
	private Context context;

	public SoundPlayer(Context context) {
		this.context = context;
		// Up to 6 sounds play at once on the music stream. The last argument, quality, is 0.
		this.soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Registers a sound in the sound poll. The sound is not played at this
	 * moment but it is stored in sound poll for later use. Useful for optimum
	 * performance.
	 * 
	 * @param resourceId
	 *            id of the resource.
	 * @return return resource id in the sound poll.
	 */
	public int registerSound(int resourceId) {
		// Loading is asynchronous, so playing the returned id straight away may stay silent until
		// loading ends.
		return soundPool.load(context, resourceId, 1);
	}

	/**
	 * Plays the sound registered under passed id.
	 * 
	 * @param soundId
	 *            sound id from the sound poll.
	 */
	public void play(int soundId) {
		// Both channels at 0.8 volume, priority 1, no loop, normal rate.
		soundPool.play(soundId, 0.8f, 0.8f, 1, 0, 1f);
	}

	/**
	 * Frees the sound pool. The player must not be used after this.
	 */
	public void release() {
		soundPool.release();
	}

}
