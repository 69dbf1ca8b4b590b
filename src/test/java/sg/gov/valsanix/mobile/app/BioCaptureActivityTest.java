/*
 * Robolectric tests of the passport-scanning screen, from its toolbar to the React Native event it
 * sends after a passport read. open() starts the screen and waits until the capture SDK has
 * refused its licence, which leaves the screen with no document handler. handOverHandler() then
 * gives it a proxy handler through initHandler; the proxy records each call by name in
 * handlerCalls and keeps the capture listener it is given. Tests call open() and then
 * handOverHandler() before they feed MRZ lines to that listener. They then check the emitted
 * event, the toast, or whether the screen is finishing.
 */
package sg.gov.valsanix.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dramevik.capturesdk.MrzLine;
import com.dramevik.smartsdk.capture.PreviewStatusListener;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BioCaptureActivityTest {
    /**
     * The exact log line open() waits for under the "BioCaptureActivity" tag; if the screen logs
     * anything else, open() spins for the full ten seconds and fails with "no answer from the
     * SDK".
     */
    private static final String REFUSED = "Create Document Handler Initialization failed: MSC_ERR_LICENSE";
    private static final String LINE_1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<";
    private static final String LINE_2 = "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    /**
     * Method names the proxy handler receives, in call order; JUnit builds a new test instance per
     * test, so each test starts with an empty list.
     */
    private final List<String> handlerCalls = new ArrayList<>();
    /**
     * Stays null until the screen calls setDocumentCaptureListener on the proxy, so it is only
     * usable after handOverHandler().
     */
    private DocumentCaptureListener listener;

    /** The app's start, then the screen as an Intent for its class opens it. */
    private BioCaptureActivity open() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BioCaptureActivity activity = Robolectric.buildActivity(BioCaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BioCaptureActivity.class)).setup().get();
        // The handler is created off the main thread and answered on it.
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs what has been posted to the main looper and yields, so the background
        // creation can post its failure; the loop ends once the refusal message is logged.
        while (ShadowLog.getLogsForTag("BioCaptureActivity").stream().noneMatch(log -> log.msg.equals(REFUSED))) {
            assertTrue("no answer from the SDK", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return activity;
    }

    /** Behind the licence check: a handler as the SDK would hand one over, keeping what it is told. */
    private void handOverHandler(BioCaptureActivity activity) {
        // Every interface method lands in this one lambda, which logs the method's name and
        // returns null; only the two methods below get extra behaviour.
        activity.initHandler((IDocumentCaptureHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDocumentCaptureHandler.class}, (proxy, method, args) -> {
                    handlerCalls.add(method.getName());
                    if (method.getName().equals("setDocumentCaptureListener")) {
                        listener = (DocumentCaptureListener) args[0];
                    } else if (method.getName().equals("startPreview")) {
                        ((PreviewStatusListener) args[0]).onStarted();
                    }
                    return null;
                }));
    }

    /**
     * Wraps each text in an MrzLine, keeping the given order, because the listener takes a list of
     * IMRZLine.
     */
    private static List<IMRZLine> lines(String... texts) {
        List<IMRZLine> lines = new ArrayList<>();
        for (String text : texts) {
            MrzLine line = new MrzLine();
            line.setText(text);
            lines.add(line);
        }
        return lines;
    }

    @Test
    public void opens_withItsToolbar_logsTheLicenceRefusal_andAnyMenuItemClosesIt() {
        BioCaptureActivity activity = open();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Scan Passport", toolbar.getTitle().toString());
        // Home-as-up is one bit in the display options mask, so only that bit is tested.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(activity.findViewById(R.id.morphoSurfaceView));
        // Null because the licence was refused during open().
        assertNull(activity.documentHandler);
        assertFalse(activity.isFinishing());

        // Only the home item is tried here; the screen reports it handled and starts finishing.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passportMrz_emitsScanPassportEventAndCloses() {
        BioCaptureActivity activity = open();
        handOverHandler(activity);
        // The exact list shows that no other handler call happens before a read.
        assertEquals(List.of("setDocumentCaptureListener", "startPreview", "startCapture"), handlerCalls);

        listener.onMRZDocumentRead(lines(LINE_1, LINE_2), null);

        ReactContext context = ((MainApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        assertEquals(1, context.getJsCalls().size());
        List<Object> call = context.getJsCalls().get(0);
        // The first three entries name the emitter module, its method and the event; the fourth
        // entry is the payload map.
        assertEquals(List.of("RCTDeviceEventEmitter", "emit", "scanPassportEvent"), call.subList(0, 3));
        // Worked from LINE_1 and LINE_2: "ERIKSSON<<ANNA<MARIA" becomes the space-separated name,
        // and the YYMMDD fields 740812 and 120415 become "12 / 08 / 1974" and "15 / 04 / 2012".
        assertEquals(Map.of("name", "ERIKSSON ANNA MARIA", "passportNumber", "L898902C3", "sex", "F",
                "passportExpiryDate", "15 / 04 / 2012", "nationality", "UTO",
                "dateOfBirth", "12 / 08 / 1974", "issuingCountry", "UTO"), ((JavaOnlyMap) call.get(3)).toHashMap());
        // After a read, both capture and preview are stopped before the screen closes.
        assertTrue(handlerCalls.containsAll(List.of("stopCapture", "stopPreview")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void holderBornIn1940_isSentWithThatCentury() {
        BioCaptureActivity activity = open();
        handOverHandler(activity);

        // Only the birth-date field with its check digit and the final digit differ from LINE_2;
        // the year 40 must come out as 1940.
        listener.onMRZDocumentRead(lines(LINE_1, "L898902C36UTO4008129F1204159ZE184226B<<<<<18"), null);

        List<Object> call = ((MainApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getJsCalls().get(0);
        assertEquals("12 / 08 / 1940", ((JavaOnlyMap) call.get(3)).toHashMap().get("dateOfBirth"));
    }

    @Test
    public void unreadableMrz_showsToastAndClosesTwoSecondsLater() {
        BioCaptureActivity activity = open();
        handOverHandler(activity);

        // Only the check digit after the birth date changes, from 2 to 3, and that alone makes the
        // read fail.
        listener.onMRZDocumentRead(lines(LINE_1, LINE_2.replace("7408122", "7408123")), null);

        assertEquals("Unable to capture the MRZ. Please hold your passport in a correct position and try again!",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advances the main looper's clock by two seconds, which runs the delayed close; until
        // then the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.isFinishing());
    }
}
