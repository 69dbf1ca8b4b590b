/*
 * Runs FingerCaptureView through setUp and start in a Robolectric Activity, with a CaptureView
 * placed before it in the same layout. It checks that the engine's licence refusal arrives as a
 * single error with its type and code.
 */
package com.dramevik.capture.finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dramevik.capture.finger.api.FingerCaptureView;
import com.dramevik.capture.finger.api.LatentUseCase;
import com.dramevik.capture.finger.api.listeners.LatentCaptureListeners;
import com.dramevik.capture.finger.api.listeners.LatentResultListener;
import com.dramevik.capture.finger.api.model.Error;
import com.dramevik.capture.finger.api.model.ErrorType;
import com.dramevik.capture.finger.api.model.LatentCaptureSettings;
import com.dramevik.capture.finger.api.model.LatentSuccess;
import com.dramevik.smartsdk.preview.CaptureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The finger capture view in an Activity: set up with a latent use case, started, refused by the engine's licence check. */
@RunWith(RobolectricTestRunner.class)
public class FingerCaptureViewTest {

    @Test
    public void startReportsTheEnginesLicenceRefusalAsError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.addView(new CaptureView(activity));
        FingerCaptureView view = new FingerCaptureView(activity);
        root.addView(view);
        activity.setContentView(root);

        // Successes and errors land in one list, so an unexpected success shows in the size and
        // cast checks.
        List<Object> results = new ArrayList<>();
        LatentResultListener result = new LatentResultListener() {
            @Override public void onSuccess(LatentSuccess success) { results.add(success); }
            @Override public void onError(Error error) { results.add(error); }
        };
        // Latent use case with settings of 30 and a torch listener that does nothing; the other
        // two setUp arguments are left null.
        view.setUp(new LatentUseCase(new LatentCaptureSettings(30), new LatentCaptureListeners(result, torch -> { })), null, null);
        view.start();
        // Running the main looper's pending tasks delivers the result before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        Error error = (Error) results.get(0);
        assertEquals(ErrorType.INVALID_LICENSE, error.getType());
        // The refusal carries both the INVALID_LICENSE type and the numeric code 21004.
        assertEquals(21004, error.getCode());
    }
}
