package com.jalravik.mph_bio_sdk.android.sdk.msc.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.dramevik.plugin.core.features.configuration.document.DocumentMode;
import com.dramevik.smartsdk.preview.CaptureView;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The document capture handler on an Activity holding a CaptureView, with no licence. */
@RunWith(RobolectricTestRunner.class)
public class DocumentCaptureHandlerTest {
    @Test
    public void handlerReachesTheEngine_andTheMissingLicenceStopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new CaptureView(activity));
        try {
            new DocumentCaptureHandler(activity, new DocumentCaptureOptions(DocumentMode.READ_MRZ));
            fail("the engine has no licence");
        } catch (MSCException e) {
            assertEquals(BioCaptureHandlerError.MSC_ERR_LICENSE.getMscValue(), e.getCode());
        }
    }
}
