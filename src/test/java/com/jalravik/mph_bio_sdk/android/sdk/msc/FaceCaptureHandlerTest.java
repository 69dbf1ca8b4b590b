package com.jalravik.mph_bio_sdk.android.sdk.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.dramevik.smartsdk.preview.CaptureView;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

import morpho.urt.msc.mscengine.MSCEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import standin.natives.MscEngineLibrary;

/** The face capture handler on an Activity holding a CaptureView, with no licence. */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureHandlerTest {
    @Test
    public void handlerReachesTheEngine_andIsRefusedForTheMissingLicence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new CaptureView(activity));

        MSCException refused = assertThrows(MSCException.class,
                () -> new FaceCaptureHandler(activity, new FaceCaptureOptions(FaceLiveness.PASSIVE)));

        assertEquals(BioCaptureHandlerError.MSC_ERR_LICENSE.getMscValue(), refused.getCode());
        MscEngineLibrary engine = Shadow.extract(MSCEngine.getInstance());
        // The engine init registered the timeout callback; the face image callbacks come only after a licensed init.
        assertNotNull(engine.callbackFor(262145));
        assertNull(engine.callbackFor(274434));
    }
}
