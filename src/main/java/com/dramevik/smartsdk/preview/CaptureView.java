package com.dramevik.smartsdk.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dramevik.common.capturesdk.core.engine.Engine;
import com.dramevik.common.capturesdk.core.engine.EngineParameterException;
import com.dramevik.smartsdk.capture.PreviewStatusListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.CameraNotAvailableError;

import java.util.ArrayList;
import java.util.List;

import morpho.urt.msc.mscengine.MSCEngine;
import morpho.urt.msc.mscengine.MorphoSurfaceView;

/**
 * The view a capture's camera preview is shown in. A capture handler finds it in its activity's
 * layout, initialises it with its engine, then starts and stops the preview through it: the
 * engine draws the camera on this view's texture, and obtains this view as its preview.
 */
public class CaptureView extends MorphoSurfaceView implements TextureView.SurfaceTextureListener {
    /** Engine events that start and stop the camera preview. */
    static final int START_PREVIEW = 328451;
    static final int STOP_PREVIEW = 328450;

    private final List<Engine.Parameter> cameraParameters = new ArrayList<>();
    private Engine engine;
    private PreviewStatusListener listener;
    private PreviewState state = PreviewState.NOT_RUNNING;
    private boolean startPending;

    public CaptureView(Context context) {
        this(context, null);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView.setSurfaceTextureListener(this);
    }

    /** Binds the view to the engine; the camera parameters are applied at each start. */
    public void initialize(Engine engine, List<? extends Engine.Parameter> cameraParameters) {
        this.engine = engine;
        this.cameraParameters.clear();
        this.cameraParameters.addAll(cameraParameters);
        state = PreviewState.NOT_RUNNING;
    }

    public void attachPreviewListener(PreviewStatusListener listener) {
        this.listener = listener;
    }

    /** Starts the preview once the view's texture is available; the listener is told the outcome. */
    public void start(List<? extends Engine.Parameter> parameters) {
        if (engine == null) {
            throw new IllegalStateException("CaptureView is not initialized");
        }
        List<Engine.Parameter> all = new ArrayList<>(cameraParameters);
        all.addAll(parameters);
        for (Engine.Parameter parameter : all) {
            try {
                engine.apply(parameter);
            } catch (EngineParameterException e) {
                // A refused camera parameter leaves the engine's default in place.
            }
        }
        if (textureView.isAvailable()) {
            startOnTexture(textureView.getSurfaceTexture());
        } else {
            startPending = true;
        }
    }

    public void stop() {
        startPending = false;
        if (state == PreviewState.RUNNING && engine != null) {
            engine.triggerEvent(STOP_PREVIEW);
        }
        state = PreviewState.STOPPED;
    }

    public PreviewState getState() {
        return state;
    }

    private void startOnTexture(SurfaceTexture texture) {
        startPending = false;
        MSCEngine jni = MSCEngine.getInstance();
        int status = -1;
        if (jni.getState() != MSCEngine.State.NONE) {
            jni.setContext(getContext());
            jni.setSurfaceTexture(texture);
            status = engine.triggerEvent(START_PREVIEW);
        }
        if (status == 0) {
            state = PreviewState.RUNNING;
            if (listener != null) {
                listener.onStarted();
            }
        } else {
            state = PreviewState.NOT_RUNNING;
            if (listener != null) {
                listener.onError(CameraNotAvailableError.INSTANCE);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (startPending) {
            startOnTexture(texture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (state == PreviewState.RUNNING) {
            stop();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
