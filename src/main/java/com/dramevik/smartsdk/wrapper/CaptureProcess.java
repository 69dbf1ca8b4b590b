/*
 * Declares a builder contract for capture processes, whose setters return T so calls can chain
 * before build() produces the result.
 */
package com.dramevik.smartsdk.wrapper;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay;

import morpho.urt.msc.mscengine.MorphoSurfaceView;

public interface CaptureProcess {

    /**
     * T is the type each setter returns for chaining, and R is what build() returns.
     */
    interface Builder<T, R> {
        T overlay(Overlay overlay);

        T preview(MorphoSurfaceView preview);

        T camera(Camera camera);

        T captureHandlerFactory(CaptureHandlerFactory captureHandlerFactory);

        T setDebugDataSettings(DebugDataSettings debugDataSettings);

        T timeout(long timeout);

        R build();
    }

}
