/*
 * Declares control of an MSC session: preview and capture start and stop, settings, stopping a
 * recording, parameter and image reads, container attachment and per-event callbacks. startPreview
 * is a Kotlin suspend function that takes a Continuation, while the other calls return a
 * CaptureResult2 or a value directly.
 */
package com.dramevik.fingercapturesdk;

import kotlin.coroutines.Continuation;
import morpho.rt.rtv.Container;
import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTImage;

public interface MscController {
    Object startPreview(Continuation<? super CaptureResult2> continuation);

    CaptureResult2 applySettings(MscConfiguration configuration);

    CaptureResult2 stopCapture();

    CaptureResult2 stopPreview();

    CaptureResult2 startCapture();

    void stopRecording();

    Integer getIntParam(int paramId);

    String getStringParam(int paramId);

    Double getNumber(int paramId);

    RTImage getImage();

    void attachContainer(Container container);

    void setCallback(int event, MSCCallback callback);

    void destroy();
}
