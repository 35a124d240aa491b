/*
 * Plays one looping background track at a time from the app's assets, at the music level from
 * GameSet. The track is chosen by a SOUND_* constant that indexes SOUND_RES, and one MediaPlayer
 * is reset and reused for each track change.
 */
package j2ab.android.music;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.tlcs.main.TLCSActivity;

/*
 * Music
 */
public class Music {
	public final static int SOUND_UI = 0;
	public final static int SOUND_MAINCITY1 = 1;
	public final static int SOUND_MAINCITY2 = 2;
	public final static int SOUND_OPENING = 3;
	public final static int SOUND_MAP1 = 4;
	public final static int SOUND_MAP2 = 5;
	public final static int SOUND_MAP3 = 6;
	public final static int SOUND_BATTLE = 7;
	public final static String[] SOUND_RES = new String[]{
		"ui",
		"maincity1",
		"maincity2",
		"opening",
		"map1",
		"map2",
		"map3",
		"battle"
	};
	public MediaPlayer player;
	/**
	 * -1 matches no SOUND_RES position, so the first start always loads a track.
	 */
	private int index = -1;
	
	public Music(){
		music_load();
	}
	
	public void music_load(){
		player = new MediaPlayer();
	}
	
	public void start(int index){
		try{
			// Asking for the track that is already current does nothing, so it keeps playing
			// without restarting.
			if(getIndex() != index){
				setIndex(index);
				player.reset();
				AssetManager am = TLCSActivity.DEFAULT_ACTIVITY.getAssets();
				AssetFileDescriptor stream = am.openFd("sound/"+SOUND_RES[index]+".ogg");
				// The asset is read as a byte range of a shared descriptor, given by offset and
				// length; the descriptor can be closed once setDataSource returns.
				player.setDataSource(stream.getFileDescriptor(),stream.getStartOffset(),stream.getLength());
				stream.close();
				player.prepare();
				player.setLooping(true);
				player.start();
				// Applies the shared music level; for example, level 4 gives a gain of 0.4.
				setVolume(GameSet.yy_level);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void music_stop(){
		try{
			player.stop();
			// A released player can't be reused, so music_load must build a new one before start
			// is called again.
			player.release();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setVolume(float volumeLevel) {
		try {
			// Gain is level/10, relative to the stream volume. For example, level 10 gives
			// 1.0, and level 5 gives 0.5.
			player.setVolume(volumeLevel/10, volumeLevel/10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
