package com.beltatix.drummaster;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Player that logs each hit with its time, turns the log into delays between hits, and can replay
 * or serialize it.
 */
public class SoundRecorder extends SoundPlayer {

	private List<TimeSlot> tmpRecord;
	private List<TimeSlot> finRecord;
	private int counter;
	private SparseIntArray soundPoolIds = new SparseIntArray();

	public SoundRecorder(Context context) {
		super(context);

	}

	/**
	 * Also keeps the pool id of each resource, so a replay of logged resource ids plays them.
	 */
	@Override
	public int registerSound(int resourceId) {
		int soundPoolId = super.registerSound(resourceId);
		soundPoolIds.put(resourceId, soundPoolId);
		return soundPoolId;
	}

	/**
	 * Throws NullPointerException unless onRecordingStart has run. soundId, the sound's resource
	 * id, is logged, while soundPoolId is what plays.
	 */
	public void play(int soundPoolId, int soundId) {
		tmpRecord.add(new TimeSlot(soundId, System.currentTimeMillis()));
		super.play(soundPoolId);
	}

	/**
	 * Indicates that recording start. Initialises the tmp structure.
	 */
	public void onRecordingStart() {
		// Must run before play(int, int). Each call drops the previous recording.
		tmpRecord = new ArrayList<TimeSlot>();
		finRecord = new ArrayList<TimeSlot>();
	}

	/**
	 * Indicates that recording finished. Calculates time differences between
	 * every two time slots.
	 */
	public void onRecordingFinished() {
		// Hits at 1000, 1250 and 1700 ms become delays 0, 250 and 450, each measured from the
		// previous hit. finRecord is appended to, so call this once per onRecordingStart.
		long tempTime = 0;
		for (int x = 0; x < tmpRecord.size(); x++) {
			TimeSlot slot = tmpRecord.get(x);
			if (x == 0) {
				finRecord.add(new TimeSlot(slot.getSoundId(), 0));
			} else {
				long newTimeSlot = slot.getTime() - tempTime;
				finRecord.add(new TimeSlot(slot.getSoundId(), newTimeSlot));
			}
			tempTime = slot.getTime();
		}
	}

	public void setRecord(List<TimeSlot> record) {
		this.finRecord = record;
	}

	/**
	 * Runs on the thread that created the recorder, which must have a Looper. Each message plays
	 * one slot of finRecord, through the pool id that registerSound gave its resource id, and
	 * schedules the next slot after that slot's own delay.
	 */
	Handler timer = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (counter < finRecord.size()) {
				TimeSlot slot = finRecord.get(counter++);
				SoundRecorder.this.play(soundPoolIds.get(slot.getSoundId()));
				long delay = counter < finRecord.size() ? finRecord.get(counter).getTime() : 0;
				// Message 0 is the only kind used, so stopPlayingRecord clears every pending step.
				timer.sendEmptyMessageDelayed(0, delay);
			} else {
				//All has played - release the timer.
				stopPlayingRecord(); 
			}
		}
	};

	public void startPlayingRecord() {
		counter = 0;
		timer.sendEmptyMessage(0);
		Log.i("SoundRecorder", "Playing started");
	}

	public void stopPlayingRecord() {
		timer.removeMessages(0);
		Log.i("SoundRecorder", "Playing stopped");
	}

	/**
	 * Returns a record of this recorder as a single string. Every time slot is
	 * divided from another by # sign, and the sound id and the time slot are
	 * divided by : sign.
	 * 
	 * @return Contains times slots as a string.
	 */
	public String getRecordAsString() {
		// Slots (3, 0) and (5, 250) give "#3:0#5:250". An empty record gives "".
		StringBuilder sb = new StringBuilder();
		for (int x = 0; x < finRecord.size(); x++) {
			TimeSlot ts = finRecord.get(x);
			sb.append("#");
			sb.append(ts.getSoundId());
			sb.append(":");
			sb.append(ts.getTime());
		}
		Log.i("SoundRecorder", "Record string: " + sb);
		return sb.toString();
	}

	/**
	 * Initilises the recorder with data from the passed string sequence.
	 * 
	 * @param record
	 *            The time slots as a string in a specified format
	 */
	public void setRecordFromString(String record) {
		this.finRecord = new ArrayList<SoundRecorder.TimeSlot>();
		// Empty pieces between # signs are skipped. The first malformed slot ends parsing, and the
		// slots read before it are kept.
		StringTokenizer st = new StringTokenizer(record, "#");
		while (st.hasMoreTokens()) {
			String timeSlot = st.nextToken();
			Log.i("SoundRecorder", "timeslot: " + timeSlot);
			String soundId, time;
			try {
				StringTokenizer ts = new StringTokenizer(timeSlot, ":");
				soundId = ts.nextToken();
				time = ts.nextToken();
				Log.i("SoundRecorder", "Creating time slot: snd - " + soundId
						+ ", time - " + time);
				TimeSlot slot = new TimeSlot(Integer.parseInt(soundId),
						Long.parseLong(time));
				 finRecord.add(slot);
			} catch (Exception e) {
				Log.e("Recorder",
						"The string is not properly formated. Exiting...");
				break;
			}

		}
	}

	/**
	 * Not static, so each slot holds a reference to its recorder.
	 */
	public class TimeSlot {
		private int soundId;
		private long time;

		public TimeSlot(int soundId, long time) {
			this.soundId = soundId;
			this.time = time;
		}

		public int getSoundId() {
			return soundId;
		}

		public void setSoundId(int soundId) {
			this.soundId = soundId;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

	}

}
