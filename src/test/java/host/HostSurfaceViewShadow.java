package host;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host part: replaces Robolectric's ShadowSurfaceView (whose holder hands out no canvas and never
 * calls surfaceCreated). Once the view is laid out, the surface is created at the view's size, as
 * on a device; it is destroyed when the view is detached. Set in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class HostSurfaceViewShadow extends ShadowSurfaceView {
    private final HostSurface surface = new HostSurface();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() { return surface; }

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        final View v = realView;
        final ViewTreeObserver.OnGlobalLayoutListener layout = () -> {
            if (v.getWidth() > 0 && v.getHeight() > 0) surface.create(v.getWidth(), v.getHeight());
        };
        v.getViewTreeObserver().addOnGlobalLayoutListener(layout);
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) { }
            @Override public void onViewDetachedFromWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                surface.destroy();
            }
        });
    }

    public HostSurface surface() { return surface; }
}
