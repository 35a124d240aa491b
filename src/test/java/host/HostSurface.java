/*
 * Serves as the SurfaceHolder behind a SurfaceView, so the game thread can draw while the test
 * thread reads finished frames. Drawing goes into the back bitmap between lockCanvas and
 * unlockCanvasAndPost under drawLock. Posting copies back into front under frontLock, so snapshots
 * never see a half-drawn frame. create and destroy set the valid flag and call the registered
 * callbacks, and lockCanvas returns null while the surface is not valid.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Host part: the drawing surface a SurfaceView gets. lockCanvas() hands out a Canvas on a back
 * Bitmap, unlockCanvasAndPost() copies it to the front Bitmap, which screenshots read.
 */
public final class HostSurface implements SurfaceHolder {
    /**
     * Copy-on-write lets create and destroy walk the list even if callbacks are added or removed
     * on another thread.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Held by the drawing thread from lockCanvas to unlockCanvasAndPost; destroy takes it too, so
     * valid turns false only between frames.
     */
    private final ReentrantLock drawLock = new ReentrantLock();
    private final Object frontLock = new Object();
    private Bitmap back, front;
    private volatile int width, height;
    private volatile boolean valid;
    /**
     * Count of frames posted so far, guarded by frontLock.
     */
    private long posted;

    @Override public void addCallback(Callback cb) { if (!callbacks.contains(cb)) callbacks.add(cb); }
    @Override public void removeCallback(Callback cb) { callbacks.remove(cb); }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int w, int h) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int f) { }
    @Override public void setKeepScreenOn(boolean on) { }
    @Override public Canvas lockCanvas() { return lockCanvas(null); }

    @Override public Canvas lockCanvas(Rect dirty) {
        if (!valid) return null;                 // as on a device before surfaceCreated
        drawLock.lock();                         // held until unlockCanvasAndPost
        // Checked again under the lock because destroy may have cleared valid while this thread
        // waited.
        if (!valid) { drawLock.unlock(); return null; }
        Canvas c = new Canvas(back);
        if (dirty != null) c.clipRect(dirty);
        return c;
    }

    @Override public void unlockCanvasAndPost(Canvas canvas) {
        if (!drawLock.isHeldByCurrentThread()) throw new IllegalStateException("canvas not locked");
        try {
            synchronized (frontLock) {
                // Cleared first because drawBitmap with no paint blends, so transparent pixels in
                // back would otherwise show the previous frame.
                front.eraseColor(0);
                new Canvas(front).drawBitmap(back, 0, 0, null);
                posted++;
                frontLock.notifyAll();
            }
        } finally {
            drawLock.unlock();
        }
    }

    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, width, height); }
    @Override public Surface getSurface() { return null; }

    public boolean isValid() { return valid; }
    public int width() { return width; }
    public int height() { return height; }

    /** Gives the view a w x h surface: surfaceCreated then surfaceChanged, as a device does. */
    public void create(int w, int h) {
        // A second create is ignored, so repeated layout passes keep the first size and bitmaps.
        if (valid) return;
        width = w;
        height = h;
        back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        front = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        valid = true;
        for (Callback cb : callbacks) cb.surfaceCreated(this);
        for (Callback cb : callbacks) cb.surfaceChanged(this, PixelFormat.RGBA_8888, w, h);
    }

    /** surfaceDestroyed; after it no canvas is handed out. */
    public void destroy() {
        if (!valid) return;
        for (Callback cb : callbacks) cb.surfaceDestroyed(this);
        // Callbacks run first, while canvases can still be handed out; taking drawLock afterwards
        // waits out any frame in progress.
        drawLock.lock();
        try { valid = false; } finally { drawLock.unlock(); }
    }

    public long framesPosted() { synchronized (frontLock) { return posted; } }

    /** A copy of the last posted frame. */
    public Bitmap snapshot() {
        // Copied under frontLock so the caller's bitmap stays unchanged when the next frame is
        // posted.
        synchronized (frontLock) { return front.copy(Bitmap.Config.ARGB_8888, false); }
    }

    public void writePng(File file) throws IOException {
        Bitmap b = snapshot();
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!b.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed");
        }
    }
}
