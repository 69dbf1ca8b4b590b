package com.dramevik.fingercapturesdk;

import kotlin.coroutines.Continuation;
import morpho.rt.rtv.Container;
import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTImage;

public interface MscController {
    /**
     * This is the JVM form of a Kotlin suspend function. The Object it returns may be the
     * suspension marker instead of a CaptureResult2.
     */
    Object awaitResult(Continuation<? super CaptureResult2> continuation);

    CaptureResult2 applySettings(MscConfiguration configuration);

    CaptureResult2 getDefaultState();

    CaptureResult2 getLastState();

    CaptureResult2 getState();

    void reset();

    Integer getIntParam(int paramId);

    String getStringParam(int paramId);

    Double getNumber(int paramId);

    RTImage getImage();

    void attachContainer(Container container);

    void setCallback(int event, MSCCallback callback);

    void destroy();
}
