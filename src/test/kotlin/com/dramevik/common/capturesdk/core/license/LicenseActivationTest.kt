/*
 * Each test gets a new licence server whose requests() lists the requests it received as "METHOD
 * path". activate() runs a manager's suspending activate to completion and casts the result to an
 * error, so any successful activation fails the test with a cast exception. Online managers must
 * each post once and map the server's 403 refusal to UNKNOWN. A closed server gives
 * CONNECTION_ISSUE, and a licence already stored for the profile is checked without any request.
 * Offline texts that are empty or do not form a licence are refused.
 */
package com.dramevik.common.capturesdk.core.license

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dramevik.common.capturesdk.core.license.offline.OfflineActivationErrorType
import com.dramevik.common.capturesdk.core.license.offline.OfflineLicenseActivationError
import com.dramevik.common.capturesdk.core.license.offline.OfflineLicenseManager
import com.dramevik.license.android.sdk.content_provider.DramevikLicenseStoreDB
import com.dramevik.license.android.sdk.license.LicenseStatus
import com.dramevik.license.android.sdk.license.LkmsLicense
import kotlinx.coroutines.runBlocking
import licenseserver.LicenseServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Online activation through both licence managers against the refusing licence-server stand-in,
 * and offline activation of licence texts. System.loadLibrary is a no-op in instrumented classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.dramevik.common.capturesdk.core.license"])
class LicenseActivationTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = LicenseServer()

    /**
     * Closes the server after every test, including the one that already closed it early.
     */
    @After
    fun stopServer() = server.close()

    private fun activate(manager: LicenseManager) = runBlocking { manager.activate(context) } as LicenseActivationError

    @Test
    fun onlineActivationReportsTheServersRefusal() {
        val lkms = activate(LicenseManager.provideLicenseManager("profile-1", "api-key", server.url()))
        val mpaas = activate(LicenseManager.provideMultiProtectLicenseManager("FACE;DOC", "api-key", server.url()))

        // One POST per manager, in call order, each to its own path.
        assertEquals(listOf("POST /v3/licenses", "POST /v3/mpaas/licenses"), server.requests())
        for (error in listOf(lkms, mpaas)) {
            assertEquals(ActivationErrorType.UNKNOWN, error.type)
            // The full message doubles as the assertion message.
            assertTrue(error.message, error.message.contains("HTTP 403") && error.message.contains("LICENSE_REFUSED"))
        }
    }

    @Test
    fun unreachableServerIsAConnectionIssue() {
        // The URL is kept from before the close, so the manager aims at a server that no longer
        // listens.
        val url = server.url()
        server.close()

        val error = activate(LicenseManager.provideLicenseManager("profile-1", "api-key", url))

        assertEquals(ActivationErrorType.CONNECTION_ISSUE, error.type)
    }

    @Test
    fun storedLicenceOfTheProfileIsVerifiedWithoutTheServer() {
        // The stored licence is ACTIVE, belongs to the same profile id as the manager below, and
        // has three bytes as content.
        DramevikLicenseStoreDB.getInstance(context).addLicense(
            context.contentResolver, LkmsLicense("licence-1", "profile-1", LicenseStatus.ACTIVE, byteArrayOf(1, 2, 3))
        )

        val error = activate(LicenseManager.provideLicenseManager("profile-1", "api-key", server.url()))

        // The stored bytes are used and rejected as INVALID_LICENSE.
        assertEquals(ActivationErrorType.INVALID_LICENSE, error.type)
        // No request reached the server, so the stored licence was used in its place.
        assertEquals(emptyList<String>(), server.requests())
    }

    @Test
    fun offlineActivationRefusesAbsentAndInvalidLicences() {
        // An empty text, a well-formed Base64 text, and a text that is not Base64 at all.
        for (text in listOf("", "bm90IGEgbGljZW5jZQ==", "not base64 %")) {
            val error = OfflineLicenseManager().activate(context, text) as OfflineLicenseActivationError
            // The text is the assertion message, naming which case failed.
            assertEquals(text, OfflineActivationErrorType.INVALID_LICENSE, error.type)
        }
    }
}
