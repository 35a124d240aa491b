/*
 * Preloads 32 short effects into a SoundPool when built, mapping each SOUND_* key to the sound id
 * that load returns. It then plays, adjusts and stops them by key. start stores the stream id of
 * the latest play for each key in streamMap, and setVolume and stop look it up there, ignoring
 * keys that were never played. Effect gain follows the static GameSet.yx_level.
 */
package j2ab.android.music;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.tlcs.main.TLCSActivity;

import java.util.HashMap;

public class Sound {
	
	public static final int SOUND_FOCUS = 0;
	public static final int SOUND_COLLECT = 1;
	public static final int SOUND_LEVELUP = 2;
	public static final int SOUND_WIN = 3;
	public static final int SOUND_LOSE = 4;
	public static final int SOUND_DEAD = 5;
	public static final int SOUND_CAST_1 = 6;
	public static final int SOUND_CAST_2 = 7;
	public static final int SOUND_CAST_3 = 8;
	public static final int SOUND_CAST_4 = 9;
	public static final int SOUND_CAST_5 = 10;
	public static final int SOUND_CAST_6 = 11;
	public static final int SOUND_CAST_7 = 12;
	public static final int SOUND_CAST_8 = 13;
	public static final int SOUND_CAST_9 = 14;
	public static final int SOUND_CAST_10 = 15;
	public static final int SOUND_CAST_11 = 16;
	public static final int SOUND_CAST_12 = 17;
	public static final int SOUND_CAST_13 = 18;
	public static final int SOUND_CAST_14 = 19;
	public static final int SOUND_CAST_15 = 20;
	public static final int SOUND_CAST_16 = 21;
	public static final int SOUND_CAST_17 = 22;
	public static final int SOUND_CAST_18 = 23;
	public static final int SOUND_CAST_19 = 24;
	public static final int SOUND_CAST_20 = 25;
	public static final int SOUND_CAST_21 = 26;
	public static final int SOUND_CAST_22 = 27;
	public static final int SOUND_CAST_23 = 28;
	public static final int SOUND_CAST_24 = 29;
	public static final int SOUND_CAST_25 = 30;
	public static final int SOUND_ATK = 31;
	/**
	 * Equals the number of SOUND_* keys, 0 through 31. It is also the pool's stream limit and the
	 * loop bound GameSet uses when applying volume.
	 */
	int max = 32;
	public SoundPool soundPool = new SoundPool(max,AudioManager.STREAM_MUSIC, 100);
	public HashMap<Integer,Integer> soundPoolMap = new HashMap<Integer,Integer>(); 
	private HashMap<Integer,Integer> streamMap = new HashMap<Integer,Integer>();

	public Sound(){
		try {
			AssetFileDescriptor focusStream = TLCSActivity.getInstance().getAssets().openFd("sound/focus.ogg");
			AssetFileDescriptor collectStream = TLCSActivity.getInstance().getAssets().openFd("sound/collect.ogg");
			AssetFileDescriptor levelupStream = TLCSActivity.getInstance().getAssets().openFd("sound/levelup.ogg");
			AssetFileDescriptor winStream = TLCSActivity.getInstance().getAssets().openFd("sound/win.ogg");
			AssetFileDescriptor loseStream = TLCSActivity.getInstance().getAssets().openFd("sound/lose.ogg");
			AssetFileDescriptor deadStream = TLCSActivity.getInstance().getAssets().openFd("sound/dead.ogg");
			// Files skill1 to skill25 map to keys SOUND_CAST_1+i, so skill1 becomes key 6 and
			// skill25 becomes key 30.
			AssetFileDescriptor[] skillStream = new AssetFileDescriptor[25];
			for(int i=0; i<skillStream.length; i++){
				skillStream[i] = TLCSActivity.getInstance().getAssets().openFd("sound/skill"+(i+1)+".ogg");
			}
			AssetFileDescriptor atkStream = TLCSActivity.getInstance().getAssets().openFd("sound/atk.ogg");
			soundPoolMap.put(SOUND_FOCUS, soundPool.load(focusStream, 0));
			soundPoolMap.put(SOUND_COLLECT, soundPool.load(collectStream, 0));
			soundPoolMap.put(SOUND_LEVELUP, soundPool.load(levelupStream, 0));
			soundPoolMap.put(SOUND_WIN, soundPool.load(winStream, 0));
			soundPoolMap.put(SOUND_LOSE, soundPool.load(loseStream, 0));
			soundPoolMap.put(SOUND_DEAD, soundPool.load(deadStream, 0));
			for(int i=0; i<skillStream.length; i++){
				soundPoolMap.put(SOUND_CAST_1+i, soundPool.load(skillStream[i], 0));
				skillStream[i].close();
			}
			soundPoolMap.put(SOUND_ATK, soundPool.load(atkStream, 0));
			focusStream.close();
			collectStream.close();
			levelupStream.close();
			winStream.close();
			loseStream.close();
			deadStream.close();
			atkStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void start(int index){
		// Plays once (loop 0) at normal rate with priority 1, both channels at yx_level/10; for
		// example, level 7 gives 0.7. The new stream id replaces any earlier one for the key, so
		// setVolume and stop reach only the latest play.
		streamMap.put(index, soundPool.play(soundPoolMap.get(index),GameSet.yx_level/10f,GameSet.yx_level/10f,1,0,1));
	}
	
	/**
	 * index is a SOUND_* key. The gain is level/10, as in start.
	 */
	public void setVolume(int index, float volumeLevel){
		Integer streamId = streamMap.get(index);
		// A key that has never been played has no stream id, and GameSet's loop over every key
		// relies on this early return.
		if (streamId == null) return;
		soundPool.setVolume(streamId,volumeLevel/10,volumeLevel/10);
	}
	
	public void stop(int index){
		Integer streamId = streamMap.get(index);
		if (streamId == null) return;
		soundPool.stop(streamId);
	} 
}
