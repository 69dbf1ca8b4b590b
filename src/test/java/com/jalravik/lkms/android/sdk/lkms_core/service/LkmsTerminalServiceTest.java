/*
 * Starts LkmsTerminalService through Robolectric's service controller and asks it for a version-3
 * licence from a local LicenseServer, then waits on the main looper for the callback. The test
 * expects the server to have logged exactly one POST to /v3/licenses. It also expects the service
 * to report an LkmsServiceException whose message carries HTTP 403, never a success.
 */
package com.jalravik.lkms.android.sdk.lkms_core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsServiceException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.service.async.LkmsCallbacks;

import licenseserver.LicenseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The licence client's bound service asks the licence-server stand-in for a licence and reports
 * its refusal to the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class LkmsTerminalServiceTest {

    @Test
    public void createLicenseV3ReportsTheServersRefusal() throws Exception {
        LkmsTerminalService service = Robolectric.buildService(LkmsTerminalService.class).create().startCommand(0, 1).get();
        // A one-slot array lets the anonymous callback hand its exception back to the test method.
        LkmsException[] error = new LkmsException[1];
        try (LicenseServer server = new LicenseServer()) {
            service.createLicenseV3(server.url(), new NetworkSettings(), "api-key", "profile-1", new LkmsCallbacks<ILkmsLicense>() {
                @Override public void onPreExecute() { }
                @Override public void onSuccess(ILkmsLicense result) { throw new AssertionError("licence issued"); }
                @Override public void onError(LkmsException e) { error[0] = e; }
                @Override public void onCancelled() { }
            });
            // Up to 500 rounds of about 10 ms, idling the main looper so a callback posted there
            // can run. The loop stops as soon as an error is set.
            for (int i = 0; i < 500 && error[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertEquals(List.of("POST /v3/licenses"), server.requests());
        }
        // String.valueOf keeps the failure message readable when error[0] is still null after the
        // wait.
        assertTrue(String.valueOf(error[0]), error[0] instanceof LkmsServiceException);
        assertTrue(error[0].getMessage(), error[0].getMessage().contains("HTTP 403"));
    }
}
