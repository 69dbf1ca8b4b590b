/*
 * Builds a ScannerPresenter on a running MainActivity and MainApplication, then feeds it passport
 * MRZ text as a capture success. It then reads what reached the React Native JavaScript side. The
 * scan helper checks both outputs: getResult returns an MrzCaptureResult holding the same text,
 * and the newest recorded JS call is an RCTDeviceEventEmitter emit of scanPassportEvent. Each test
 * then inspects that call's payload map.
 */
package com.dramevik.biometrics.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dramevik.biometrics.document.DocumentType;
import com.dramevik.smartsdk.document.MrzCaptureSuccess;
import com.dramevik.smartsdk.document.builder.DocumentCaptureProcessBuilder;
import com.dramevik.smartsdk.wrapper.SdkCaptureHandlerFactory;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Job;
import sg.gov.valsanix.mobile.app.MainActivity;
import sg.gov.valsanix.mobile.app.MainApplication;

/** A passport's MRZ read by the capture becomes the JS side's scanPassportEvent. */
@RunWith(RobolectricTestRunner.class)
public class ScannerPresenterTest {
    private ScannerPresenter presenter;
    private ReactContext js;

    @Before
    public void setUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // The React context is taken from the app after MainActivity is set up, and its getJsCalls
        // list is where the presenter's emitted events are read back.
        js = application.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // The view's methods do nothing, because only the returned result and the JS event are
        // checked.
        Scanner view = new Scanner() {
            public Job drawStaticOverlay() { return null; }
            public void onResult(ScanningResults result) { }
            public void showFeedback(String feedback) { }
        };
        presenter = new ScannerPresenter(new HandlerOptions(Overlay.ON, 60L, 120), view,
                new DocumentCaptureProcessBuilder(new SdkCaptureHandlerFactory(main), new DocumentCaptureOptions()),
                DocumentType.MRZ, application);
    }

    private Map<String, Object> scan(String mrz) {
        ScanningResults result = presenter.getResult(new MrzCaptureSuccess(mrz, null));
        assertEquals(new MrzCaptureResult(mrz, null), result);
        // Only the newest call is read, so the three-element prefix check fails if anything was
        // emitted after the event.
        List<Object> emitted = js.getJsCalls().get(js.getJsCalls().size() - 1);
        assertEquals(List.of("RCTDeviceEventEmitter", "emit", "scanPassportEvent"), emitted.subList(0, 3));
        // Element 3 is the event payload, a JavaOnlyMap, turned into a plain map so it can be
        // compared with Map.of.
        return ((JavaOnlyMap) emitted.get(3)).toHashMap();
    }

    @Test
    public void passportMrz_becomesOneScanPassportEvent() {
        // The name fields split by filler characters are expected joined into one spaced name, and
        // the date fields as DD / MM / YYYY. The personal-number field, written here with the
        // letter O, is expected back with the digit 0 as nricFin.
        assertEquals(Map.of("name", "TAN AH KOW", "passportNumber", "K1234567A", "sex", "M",
                "passportExpiryDate", "01 / 01 / 2030", "nationality", "SGP", "dateOfBirth", "15 / 03 / 1985",
                "issuingCountry", "SGP", "nricFin", "S1034567D"),
                scan("P<SGPTAN<<AH<KOW<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n"
                        + "K1234567A6SGP8503150M3001019S1O34567D<<<<<72"));
        // One JS call in all, so one result emits exactly one event and nothing else.
        assertEquals(1, js.getJsCalls().size());
    }

    @Test
    public void sghNationalityIsSgp_andNoPersonalNumberGivesNoNricFin() {
        // Nationality SGH is expected to be reported as SGP. A personal-number field of nothing
        // but fillers should leave the nricFin key out, rather than set it empty.
        Map<String, Object> event = scan("P<SGPTAN<<MEI<LING<<<<<<<<<<<<<<<<<<<<<<<<<<\n"
                + "K7654321B5SGH0507048F3202159<<<<<<<<<<<<<<<8");
        assertEquals("SGP", event.get("nationality"));
        // A two-digit birth year is expected to expand into the 2000s here, while the first test's
        // year lands in the 1900s.
        assertEquals("04 / 07 / 2005", event.get("dateOfBirth"));
        // Passing event.toString() as the message prints the whole payload if the key is present.
        assertTrue(event.toString(), !event.containsKey("nricFin"));
    }
}
