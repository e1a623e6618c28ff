package com.beltatix.drummaster;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Wraps a SoundPool to manage external sound loading and playing capabilities.
 * 
 * 
 */
public class SoundBoard {

	Context context;
	private SoundPool soundPool;
	private float vol = 0.9f;
	
	public SoundBoard(Context context){
		this.context = context;
		
//		Prepares sound pool to have 4(poly) streams on the music stream, quality
//		does not matter so we set this to 0.
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,0);		
	}
	
	/**
	 * Loads sound resource id and returns its id of a sound.
	 * @return ID of a loaded sound 
	 */
	public int registerSound(int soundResID){
		// The returned ID is valid only for this pool. After release, sounds must be registered
		// again in a new SoundBoard.
		return soundPool.load(context, soundResID, 7);
	}
	
	/**
	 * Plays a sound byte.
	 * @param soundID of the loaded sound
	 */
	public void playSound(int soundID){
		// Same volume on both sides, priority 1, no loop, normal rate. With 4 streams, a fifth
		// overlapping hit stops one of the others.
		soundPool.play(soundID, vol, vol, 1, 0, 1f);
	}
	
	/**
	 * Clean ups all open streams.
	 * 
	 */
	public void release() {
		// After release soundPool is null, so playSound and registerSound must not be called
		// again.
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = null;
	}
}
