package morpho.urt.msc.mscengine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout view that shows the capture engine's camera preview (a TextureView) with the engine's
 * overlay on top. Every view in a window registers itself; the engine takes one with obtain()
 * when a preview starts, and the activity calls onDestroy() when done with it.
 */
public class MorphoSurfaceView extends FrameLayout {
    private static final List<MorphoSurfaceView> VIEWS = new ArrayList<>();

    /** The camera preview surface. */
    public final TextureView textureView;
    /** View showing preview frames the engine renders itself. */
    public final View overlayView;
    /** The engine's drawing on top of the preview. */
    public final Overlay overlay;
    /** 0 fits the preview in the view, 1 fills the view with it. */
    public int scaleMode;

    private final CameraPreview cameraPreview = new CameraPreview();
    private MSCEngine engine;

    public MorphoSurfaceView(Context context) {
        this(context, null);
    }

    public MorphoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        overlayView = new View(context);
        overlay = new Overlay(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        synchronized (VIEWS) {
            VIEWS.add(this);
        }
    }

    /** Number of registered views. */
    public static int getCount() {
        synchronized (VIEWS) {
            return VIEWS.size();
        }
    }

    /** The latest registered view, bound to the engine for the given camera; null when none. */
    public static MorphoSurfaceView obtain(MSCEngine engine, int camera) {
        synchronized (VIEWS) {
            if (VIEWS.isEmpty()) {
                return null;
            }
            MorphoSurfaceView view = VIEWS.get(VIEWS.size() - 1);
            view.engine = engine;
            return view;
        }
    }

    /** Prepares the preview for the camera API in use (1 or 2). */
    public void configure(int cameraApi) {
        cameraPreview.previewStatus = textureView.isAvailable() ? 0 : -1;
        textureView.setVisibility(View.VISIBLE);
    }

    /** Unbinds the view from the engine. */
    public void release() {
        engine = null;
        cameraPreview.previewStatus = -1;
    }

    /** Shows the engine's state on the overlay. */
    public void refreshState() {
        MSCEngine current = engine;
        overlay.setState(current == null ? -1 : current.getState().ordinal());
    }

    public void updateOverlay() {
        overlay.postInvalidate();
    }

    public void invalidateOverlay() {
        overlay.postInvalidate();
        overlayView.postInvalidate();
    }

    public CameraPreview getCameraPreview() {
        return cameraPreview;
    }

    /** Unregisters the view; the engine can no longer obtain it. */
    public void onDestroy() {
        release();
        synchronized (VIEWS) {
            VIEWS.remove(this);
        }
    }

    /** State of the camera preview: 0 once its surface is ready, -1 before. */
    public static class CameraPreview {
        public int previewStatus = -1;
    }

    /** The engine's drawing layer; its state is the engine's, -1 while frames are only measured. */
    public static class Overlay extends View {
        private int state = -1;

        public Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        public void setState(int state) {
            this.state = state;
            postInvalidate();
        }

        public int getState() {
            return state;
        }
    }
}
