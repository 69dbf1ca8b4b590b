/*
 * Drives BioSdk's handler factories on a Robolectric Activity whose content is a CaptureView, with
 * no licence available, so each create call must end in the licence error. The asynchronous
 * variants report through callbacks that append to a shared list, and awaitAnswers pumps the main
 * looper until that list is long enough. The synchronous variant throws MSCException instead. A
 * second test switches analytics off and then on around failing create calls and uses a
 * MockWebServer to check that a report goes out only while analytics is on. A third test checks
 * the version getInfo reports.
 */
package com.jalravik.mph_bio_sdk.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;

import com.dramevik.capturesdk.AnalyticsLogger;
import com.dramevik.facecapturesdk.ServerCertificates2;
import com.dramevik.smartsdk.analytics.AnalyticsConfigurationData;
import com.dramevik.plugin.core.features.configuration.document.DocumentMode;
import com.dramevik.smartsdk.preview.CaptureView;
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FingerCaptureOptions;
import com.dramevik.smartsdk.capture.msc.data.finger.Hand;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.RemoteFaceCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The SDK's entry point on an Activity holding a CaptureView, with no licence. */
@RunWith(RobolectricTestRunner.class)
public class BioSdkTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by every callback made by callbacks(): "pre" for onPreExecute, then the result or the
     * error, in arrival order.
     */
    private final List<Object> seen = new ArrayList<>();

    private <T> MscAsyncCallbacks<T> callbacks() {
        return new MscAsyncCallbacks<T>() {
            public void onPreExecute() { seen.add("pre"); }
            public void onSuccess(T result) { seen.add(result); }
            public void onError(BioCaptureHandlerError error) { seen.add(error); }
        };
    }

    private static String certificate() throws IOException {
        // Base64 certificate text from the test resources; trim removes surrounding whitespace
        // such as a final newline.
        try (InputStream in = BioSdkTest.class.getResourceAsStream("/crypto/server-cert.b64")) {
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim();
        }
    }

    /**
     * Polls up to 250 times at about 20 ms, roughly five seconds, idling the main looper each
     * time. It returns early once seen holds count entries. On timeout it does not fail by itself
     * and leaves that to the final assertion.
     */
    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 250 && seen.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void eachCreateCall_reachesTheEngine_andReportsTheLicenceRefusal() throws Exception {
        activity.setContentView(new CaptureView(activity));
        // A device has an Android id, which the remote-face handler reads; Robolectric's starts empty.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        BioSdk.createDocumentCaptureHandler(activity, new DocumentCaptureOptions(DocumentMode.READ_MRZ), callbacks());
        // Each asynchronous create adds two entries, "pre" then the error, so the targets step 2,
        // 4, 6, 8. Each call is awaited before the next one starts, which keeps the list in call
        // order.
        awaitAnswers(2);
        BioSdk.createFaceCaptureHandler(activity, new FaceCaptureOptions(FaceLiveness.PASSIVE), callbacks());
        awaitAnswers(4);
        BioSdk.createRemoteFaceCaptureHandler(activity,
                new RemoteFaceCaptureOptions(FaceLiveness.PASSIVE, new ServerCertificates2("c2VydmVyLXJhbmRvbQ==", List.of(certificate()))), callbacks());
        awaitAnswers(6);
        BioSdk.createFingerCaptureHandler(activity, new FingerCaptureOptions(BioCaptureMode.FINGERS, Hand.LEFT), callbacks());
        awaitAnswers(8);

        BioCaptureHandlerError refused = BioCaptureHandlerError.MSC_ERR_LICENSE;
        // Comparing the whole list also proves that no success and no extra callback arrived.
        assertEquals(List.of("pre", refused, "pre", refused, "pre", refused, "pre", refused), seen);
        MSCException sync = assertThrows(MSCException.class,
                () -> BioSdk.createFaceCaptureHandler(activity, new FaceCaptureOptions(FaceLiveness.PASSIVE)));
        // The synchronous path throws MSCException carrying the same numeric code that the
        // callbacks report as an enum.
        assertEquals(refused.getMscValue(), sync.getCode());
    }

    @Test
    public void analyticsSwitchedOn_reportsToTheConfiguredServer_andSwitchedOffSendsNothing() throws Exception {
        activity.setContentView(new CaptureView(activity));
        // Gives the active network the internet capability before any analytics call is made.
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
        AnalyticsLogger.INSTANCE.setInitialized(false); // as in a new process
        DocumentCaptureOptions options = new DocumentCaptureOptions(DocumentMode.READ_MRZ);
        try (MockWebServer server = new MockWebServer()) {
            BioSdk.disableAnalytics();
            assertThrows(MSCException.class, () -> BioSdk.createDocumentCaptureHandler(activity, options));
            // With analytics off, nothing may reach the server within 300 ms; takeRequest returns
            // null when it times out.
            assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

            // The report is expected at exactly the /sdk/ base path, with the configured key in an
            // apikey header.
            BioSdk.enableAnalytics(Network.DEFAULT,
                    new AnalyticsConfigurationData.ServerConfiguration(server.url("/sdk/").toString(), "test-key"));
            assertThrows(MSCException.class, () -> BioSdk.createDocumentCaptureHandler(activity, options));
            RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/sdk/", report.getPath());
            assertEquals("test-key", report.getHeader("apikey"));
            assertTrue(report.getBody().readUtf8().contains("\"smartSdk\""));
        } finally {
            // The analytics switch is set through static calls and outlasts this test, so it is
            // turned off again even when an assertion fails.
            BioSdk.disableAnalytics();
        }
    }

    @Test
    public void infoReportsTheSdkVersion() {
        assertEquals("4.45.0", BioSdk.getInfo().getVersion());
    }
}
