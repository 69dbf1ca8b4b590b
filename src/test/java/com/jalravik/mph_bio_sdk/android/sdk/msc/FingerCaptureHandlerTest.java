package com.jalravik.mph_bio_sdk.android.sdk.msc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dramevik.capturesdk.AsyncRunner;
import com.dramevik.capturesdk.FunctionProvider;
import com.dramevik.capturesdk.MscCallbackAdapter;
import com.dramevik.smartsdk.capture.msc.data.finger.Hand;
import com.dramevik.smartsdk.preview.CaptureView;
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FingerCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The finger capture handler on an Activity holding a CaptureView, with no licence, as BioSdk's async call runs it. */
@RunWith(RobolectricTestRunner.class)
public class FingerCaptureHandlerTest {
    @Test
    public void handlerReachesTheEngine_andTheMissingLicenceReachesOnError() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new CaptureView(activity));
        List<Object> seen = new ArrayList<>();
        MscAsyncCallbacks<Object> callbacks = new MscAsyncCallbacks<Object>() {
            public void onPreExecute() { seen.add("pre"); }
            public void onSuccess(Object result) { seen.add(result); }
            public void onError(BioCaptureHandlerError error) { seen.add(error); }
        };
        AsyncRunner.INSTANCE.launch(new FunctionProvider(
                () -> new FingerCaptureHandler(activity, new FingerCaptureOptions(BioCaptureMode.FINGERS, Hand.LEFT))),
                new MscCallbackAdapter(callbacks));
        for (int i = 0; i < 200 && seen.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("pre", BioCaptureHandlerError.MSC_ERR_LICENSE), seen);
    }
}
