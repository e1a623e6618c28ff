/*
 * Checks SoundRecorder records. The delays between played sounds become a string of resource ids
 * and milliseconds, and that string replays in time on another recorder, again after it ends. A
 * replay can be stopped midway and restarted from its start, a bad slot cuts the record short, and
 * FileManager saves and reads records by name. Time moves only when the test advances the main
 * looper.
 */
package com.beltatix.drummaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The recorder's package is instrumented, so its clock is the one the looper advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.beltatix.drummaster")
public class RecordingTest {

	/**
	 * idle runs what is due now, and idleFor also moves the clock forward by the given time.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private final int[] sounds = { R.raw.bass, R.raw.snare, R.raw.crash2 };

	/**
	 * times[i] is the expected play count of sounds[i]. The pool is asked by resource id, so its
	 * own sound numbers don't matter.
	 */
	private void assertPlays(ShadowSoundPool pool, int... times) {
		for (int i = 0; i < sounds.length; i++) {
			assertEquals("sound " + i, times[i], pool.getResourcePlaybacks(sounds[i]).size());
		}
	}

	@Test
	public void aRecordBecomesDelaysAStringAndAReplayInTime() {
		SoundRecorder recorder = new SoundRecorder(RuntimeEnvironment.getApplication());
		// The numbers returned are the pool numbers that play takes as its first argument.
		int a = recorder.registerSound(sounds[0]), b = recorder.registerSound(sounds[1]), c = recorder.registerSound(sounds[2]);
		recorder.onRecordingStart();
		recorder.play(a, sounds[0]);
		looper.idleFor(Duration.ofMillis(250));
		recorder.play(b, sounds[1]);
		looper.idleFor(Duration.ofMillis(450));
		recorder.play(c, sounds[2]);
		recorder.onRecordingFinished();
		String record = recorder.getRecordAsString();
		// Each slot is #resource:delay, the delay being the milliseconds since the previous slot:
		// 0, then 250, then 450.
		assertEquals("#" + sounds[0] + ":0#" + sounds[1] + ":250#" + sounds[2] + ":450", record);

		// The record holds resource ids, and the player's pool numbers its sounds otherwise.
		SoundRecorder player = new SoundRecorder(RuntimeEnvironment.getApplication());
		for (int i = sounds.length - 1; i >= 0; i--) {
			player.registerSound(sounds[i]);
		}
		ShadowSoundPool pool = Touches.pool(player);
		player.setRecordFromString(record);
		// A record replayed to its end plays whole again on the next start.
		for (int n = 1; n <= 2; n++) {
			player.startPlayingRecord();
			looper.idle();
			assertPlays(pool, n, n - 1, n - 1);
			// Trace of each pass: the bass plays at once, the snare at 250 ms but not at 249, and
			// the crash at 700 ms in all. The next 5 s add nothing.
			looper.idleFor(Duration.ofMillis(249));
			assertPlays(pool, n, n - 1, n - 1);
			looper.idleFor(Duration.ofMillis(1));
			assertPlays(pool, n, n, n - 1);
			looper.idleFor(Duration.ofMillis(449));
			assertPlays(pool, n, n, n - 1);
			looper.idleFor(Duration.ofMillis(1));
			assertPlays(pool, n, n, n);
			looper.idleFor(Duration.ofSeconds(5));
			assertPlays(pool, n, n, n);
		}

		// A new take on the same recorder after its replay. Its pool holds the snare as b, the bass as c.
		player.onRecordingStart();
		// The record stores the resource id passed second, not the pool number passed first.
		player.play(b, sounds[1]);
		looper.idleFor(Duration.ofMillis(200));
		player.play(c, sounds[0]);
		player.onRecordingFinished();
		// Only the new take is kept, so the earlier three-slot record is gone.
		assertEquals("#" + sounds[1] + ":0#" + sounds[0] + ":200", player.getRecordAsString());
		player.startPlayingRecord();
		looper.idle();
		// After two replays each sound stands at 2. Recording plays the snare and bass once each,
		// giving 3, and the replay's first slot adds the snare at once. The bass follows 200 ms
		// later.
		assertPlays(pool, 3, 4, 2);
		looper.idleFor(Duration.ofMillis(200));
		assertPlays(pool, 4, 4, 2);
	}

	@Test
	public void stoppingEndsAReplayMidwayAndTheNextStartBeginsAgain() {
		SoundRecorder player = new SoundRecorder(RuntimeEnvironment.getApplication());
		for (int sound : sounds) {
			player.registerSound(sound);
		}
		// Both later slots wait 100 ms, so the snare is due at 100 ms and the crash at 200 ms.
		player.setRecordFromString("#" + sounds[0] + ":0#" + sounds[1] + ":100#" + sounds[2] + ":100");
		player.startPlayingRecord();
		looper.idle();
		// Stopped once only the first slot has played; a full second of idling must add nothing.
		player.stopPlayingRecord();
		looper.idleFor(Duration.ofSeconds(1));
		assertPlays(Touches.pool(player), 1, 0, 0);
		player.startPlayingRecord();
		looper.idle();
		// The restart begins again at the first slot, not where the replay stopped.
		assertPlays(Touches.pool(player), 2, 0, 0);
		looper.idleFor(Duration.ofMillis(200));
		assertPlays(Touches.pool(player), 2, 1, 1);
	}

	@Test
	public void aMalformedSlotEndsTheRecord() {
		SoundRecorder recorder = new SoundRecorder(RuntimeEnvironment.getApplication());
		// The x slot can't be read, so it and every slot after it are dropped.
		recorder.setRecordFromString("#3:0#x:9#5:1");
		assertEquals("#3:0", recorder.getRecordAsString());
	}

	@Test
	public void aSavedRecordIsListedAndReadBackByItsName() {
		FileManager files = new FileManager();
		// The file is saved under the name plus .rec and is read back by the bare name; an unknown
		// name reads as an empty string.
		assertTrue(files.saveStringToFile("#1:0#2:250", "groove"));
		assertTrue(files.getSavedFiles().contains("groove.rec"));
		assertEquals("#1:0#2:250", files.readFile("groove"));
		assertEquals("", files.readFile("unknown"));
	}
}
