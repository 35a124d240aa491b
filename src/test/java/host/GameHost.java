package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;

/**
 * The host's side of a game run under Robolectric: launch, input as the window delivers it,
 * a run loop that keeps the main looper and the clock in step with real time, screenshots.
 * Main thread only. All game behaviour comes from the game's own code.
 */
public final class GameHost<A extends Activity> {
    public final ActivityController<A> controller;
    public final A activity;
    public final SurfaceView view;
    public final HostSurface surface;

    private GameHost(ActivityController<A> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.view = findSurfaceView(activity.getWindow().getDecorView());
        if (view == null) throw new IllegalStateException("no SurfaceView in " + activity);
        HostSurfaceViewShadow shadow = Shadow.extract(view);
        this.surface = shadow.surface();
        if (!surface.isValid()) surface.create(view.getWidth(), view.getHeight());
    }

    public static <A extends Activity> GameHost<A> launch(Class<A> activityClass) {
        // Every media source is an hour-long clip that prepares at once (nothing is decoded or
        // played); a short one, looped, floods the main looper with the player's events.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // A device's clock is the wall clock: the game saves absolute end times across launches.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ActivityController<A> controller = Robolectric.buildActivity(activityClass).create();
        // Robolectric's MediaPlayer is not safe to use from two threads at once: let the thread
        // the game starts in onCreate load its first track before onResume touches the player.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return new GameHost<>(controller.start().postCreate(null).resume().visible().topActivityResumed(true));
    }

    static SurfaceView findSurfaceView(View v) {
        if (v instanceof SurfaceView) return (SurfaceView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SurfaceView s = findSurfaceView(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /** Runs for about ms of real time: the game thread draws, the main looper and clock follow. */
    public void run(long ms) throws InterruptedException {
        long end = System.nanoTime() + ms * 1_000_000L;
        while (System.nanoTime() < end) {
            Thread.sleep(10);
            // to the wall clock, however long the launch or the last step took
            long behind = System.currentTimeMillis() - ShadowSystem.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(behind, 0)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public File screenshot(File file) throws java.io.IOException {
        surface.writePng(file);
        return file;
    }

    /**
     * Destroys the surface (the game saves and stops its thread there), then pauses and stops the
     * activity. onDestroy is left out: the game ends the process there.
     */
    public void finish() throws InterruptedException {
        surface.destroy();
        controller.pause().stop();
        run(100);
    }
}
