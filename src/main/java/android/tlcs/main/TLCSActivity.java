/*
 * Hosts the game as a full-screen Android activity. onCreate sends System.out and System.err to
 * log streams and works out scale factors against a 1280x720 layout. It then records itself as the
 * shared instance, loads jad.properties into a static Properties and shows a new MainCanvas.
 * onPause and onResume pause and restart the canvas's music player and report each step to
 * MobclickAgent. Key presses go straight to the canvas.
 */
package android.tlcs.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.tlcs.animat.ResManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import j2ab.android.io.LogOutputStream;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import mm.purchasesdk.Purchase;

public class TLCSActivity   extends Activity {
	MainCanvas game;
	public static float sx;
	public static float sy;
	public static TLCSActivity DEFAULT_ACTIVITY = null;
	private static final String JAD_PROPERTIES="properties/jad.properties";
	
	 public static TLCSActivity getInstance()
	    {
	        return DEFAULT_ACTIVITY;
	    }
	 
	 
	 private static final String SYSTEM_ERR = "System.err";
	 private static final String SYSTEM_OUT = "System.out";
	 
	 public Intent intent;
	 public Purchase purchase;

	@Override
	protected void onCreate (Bundle icicle) {
		super.onCreate(icicle);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    System.setErr(new PrintStream(new LogOutputStream(SYSTEM_ERR)));
        System.setOut(new PrintStream(new LogOutputStream(SYSTEM_OUT)));
        
        DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // Scale factors map the 1280x720 layout to the screen: a 1920x1080 display gives sx = 1.5
        // and sy = 1.5.
        sx = dm.widthPixels/1280.0F;
        sy = dm.heightPixels/720.0F;
        
        // Set before the properties load and the canvas is built, so getInstance returns this
        // activity from here on.
        DEFAULT_ACTIVITY = this;
        
        //同步在线参数
        MobclickAgent.updateOnlineConfig(this);
        
        // Must run before MainCanvas is built; a load failure throws and ends onCreate before any
        // content view is set.
        createMIDlet();
        
   	   game = new MainCanvas(this);
   	   setContentView(game);
   	
	}
	
	private void createMIDlet() {
        Properties properties = new Properties();
        InputStream ins = null;
        try {
            ins = ResManager.openFileStream("/"+JAD_PROPERTIES);
            properties.load(ins);
        } catch (Exception ex) {
            throw new RuntimeException("error loading " + JAD_PROPERTIES, ex);
        } finally {
            // A failure while closing is ignored, so it cannot hide the outcome of the load.
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                }
            }
        }
        
        // Assigned only after a successful load, so the field stays null if loading threw.
        DEFAULT_APPLICATION_PROPERTIES = properties;
    }
	
	 public static Properties DEFAULT_APPLICATION_PROPERTIES = null;
	 
	 /**
	  * True only while a track that onPause paused is still waiting for onResume, which always
	  * clears it.
	  */
	 private boolean musicPausedOnPause = false;
	  
	@Override
	protected void onDestroy() {
		if(game!= null && game.music != null){
		game.music.music_stop();
		}
		 
		MobclickAgent.onKillProcess(this);
		super.onDestroy();
		
		// Ends the whole process after the activity is destroyed, so static fields such as
		// DEFAULT_ACTIVITY start fresh on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		
	}
	
	

	@Override
	protected void onPause() {
		if(game!= null && game.music != null && game.music.player.isPlaying()){
			game.music.player.pause();
			musicPausedOnPause = true;
		}	
			 
		MobclickAgent.onPause(this);
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		
		// Mirrors onPause: start only a track that onPause paused, so an already playing,
		// stopped or never started track is not started.
		if(musicPausedOnPause && game!= null && game.music != null && !game.music.player.isPlaying()){
			game.music.player.start();
		}
		musicPausedOnPause = false;
		
		 MobclickAgent.onResume(this);
		super.onResume();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		this.game.keyPressed(keyCode);
		
		// Every key reports false, so the framework treats it as not handled.
		return false;
	}

}
