/*
 * Robolectric tests that open the scanner screen the way the JavaScript side does and then check
 * how it ends. Before each test, MainActivity is set up, "changeToNativeView" is invoked on the
 * "NativeViewBridge" module with the title "Scan Passport", and the intent it starts is kept. Each
 * test builds ScannerActivity from that kept intent: one checks that the engine's licence refusal
 * comes back as an InitError result, and the other checks that both back and up finish the scanner
 * while MainActivity stays open.
 */
package com.dramevik.biometrics.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import sg.gov.valsanix.mobile.app.MainActivity;
import sg.gov.valsanix.mobile.app.MainApplication;

/** The JS side's NativeViewBridge.changeToNativeView: the scanner, its capture and how it closes. */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
    private MainActivity main;
    private Intent scannerIntent;

    @Before
    public void openFromJs() throws Exception {
        // setup() runs the activity through create, start and resume, so the React host is
        // available before the bridge call is made.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host().invoke("NativeViewBridge", "changeToNativeView", List.of("Scan Passport"));
        // Takes the intent that the bridge call started, which also confirms that the call
        // launched an activity at all.
        scannerIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scannerIntent.getComponent().getClassName());
    }

    private static ReactInstanceManager host() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Test
    public void capture_reportsTheEnginesLicenceRefusalAsInitError() {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scannerIntent).setup().get();
        // Runs the posted main-thread work so that the capture attempt and its result are finished
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Scan Passport", scanner.getSupportActionBar().getTitle());
        assertTrue(scanner.isFinishing());
        // The result code must equal the navigation code of ON_CAPTURE_FINISH, even though the
        // capture failed.
        assertEquals(ScannerResultsEvents.ON_CAPTURE_FINISH.getCodeNavigation(), shadowOf(scanner).getResultCode());
        ScanningResults result = (ScanningResults) shadowOf(scanner).getResultIntent().getSerializableExtra("captureResult");
        // The result is printed in the failure message, so an unexpected result type shows what
        // actually came back.
        assertTrue(String.valueOf(result), result instanceof InitError
                && ((InitError) result).getMessage().startsWith("InvalidLicenseException"));
        // Only the scanner finishes; the screen that launched it stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void backKeyAndUpArrow_closeTheScannerInATaskOfItsOwn() throws Exception {
        // Only created and started, not resumed, which is enough to dispatch back.
        ScannerActivity back = Robolectric.buildActivity(ScannerActivity.class, scannerIntent).create().start().get();
        back.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(back.isFinishing());

        ScannerActivity up = Robolectric.buildActivity(ScannerActivity.class, scannerIntent).create().start().get();
        // Selecting android.R.id.home stands in for pressing the toolbar's up arrow.
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());

        assertFalse(main.isFinishing());
        ActivityInfo info = main.getPackageManager().getActivityInfo(new ComponentName(main, ScannerActivity.class), 0);
        // DOCUMENT_LAUNCH_ALWAYS in the manifest gives each scanner launch a task of its own,
        // which is why closing it leaves MainActivity running.
        assertEquals(ActivityInfo.DOCUMENT_LAUNCH_ALWAYS, info.documentLaunchMode);
    }
}
