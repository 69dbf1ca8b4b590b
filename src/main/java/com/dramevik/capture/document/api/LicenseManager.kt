package com.dramevik.capture.document.api

import android.content.Context

import com.dramevik.capture.document.api.model.LicenseConfiguration
import com.dramevik.capture.document.wrapper.utils.AndroidLogger
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.ILicenseManager
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncCallbacks
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncTask
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings
import com.jalravik.lkms.android.sdk.lkms_core.service.LkmsCore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.nio.ByteBuffer
import java.util.Date

/**
 * Helper to check/get/create a LKMS license for Document Capture.
 */
object LicenseManager : CaptureLicense, ILicenseManager {
    private const val TAG = "LicenseManager"
    private const val PRODUCTION_SERVER_URL = "https://license-server.example/api"
    private const val LICENSE_V1 = "v1"
    private const val LICENSE_V3 = "v3"

    /**
     * The native libraries load once, when the object is first accessed, with the shared C++
     * runtime first. If a load fails, the object cannot be initialised.
     */
    init {
        System.loadLibrary("c++_shared")
        System.loadLibrary("deviceenvironment")
    }

    /** Coroutine Scope for IO operations. */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    private var licenseBackingProp: DocumentSDKLicense? = null
    internal var lkmsLicense: ILkmsLicense? = null

    override fun getLicense(): DocumentSDKLicense? = licenseBackingProp

    /**
     *  Retrieve or fetch the LKMS license and activate it. Different customers will need to specify the server and profile ID.
     *
     * @param context           The application context
     * @param configuration     LKMS configuration object down from server URL to the Profile ID.
     * @return DocumentSDKLicense.
     * @throws LkmsException    if anything goes wrong.
     */
    override suspend fun activate(
        context: Context,
        configuration: LicenseConfiguration
    ): DocumentSDKLicense {
        // forceRefresh skips both the in-memory and the stored license, so the server is always
        // asked.
        val validLocalLicense = if (configuration.forceRefresh) null else getLocalLicense(context)

        val newLicense = validLocalLicense ?: fetchLicense(context, configuration)

        // fetchLicense turns server errors into null, and they surface here as this single
        // exception.
        if (newLicense == null) {
            throw LkmsException("Can not retrieve license")
        }

        // LkmsCore is initialised before the per-feature validation below.
        activateLicense(context)

        val newDocumentSdkLicense = createDocumentSDKLicense(newLicense)

        val isValid = validateLicense(context, newDocumentSdkLicense)

        // When some features are not available, it will throw the according exception
        if (!isValid) {
            throw LkmsException("Document scanning feature is not active for this license")
        }

        // Only set the new license when it is correctly fetched and active
        lkmsLicense = newLicense
        licenseBackingProp = newDocumentSdkLicense

        return newDocumentSdkLicense
    }

    override fun activate(context: Context) {
        activateLicense(context)
    }

    override fun createLicense(
        context: Context,
        lkmsServerUrl: String,
        networkSettings: INetworkSettings,
        activationData: ByteArray,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense?>
    ) {
        throw IllegalStateException("function createLicense is not supported")
    }

    /**
     *  Creates the license on the production server.
     */
    override fun createLicense(
        context: Context,
        networkSettings: INetworkSettings,
        apiKey: String,
        profileId: String,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense?>
    ) {
        createLicense(context, networkSettings, PRODUCTION_SERVER_URL, apiKey, profileId, callbacks)
    }

    /**
     *  Activates a license in the background and reports the result to the callbacks on the main thread.
     */
    override fun createLicense(
        context: Context,
        networkSettings: INetworkSettings,
        lkmsServerUrl: String,
        apiKey: String,
        profileId: String,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense?>
    ) {
        // Only LkmsException reaches onError; any other exception stays inside the coroutine.
        ioScope.launch {
            try {
                val configuration = LicenseConfiguration(
                    profileId = profileId,
                    apiKey = apiKey,
                    serverUrl = lkmsServerUrl,
                    forceRefresh = false
                )

                activate(
                    context = context,
                    configuration = configuration
                )

                withContext(Dispatchers.Main) {
                    object : BioSdkLicenceAsyncTask<ILkmsLicense>(callbacks) {
                        /**
                         * This hands back the license that activate cached just above.
                         */
                        override fun serviceCall(): ILkmsLicense? = lkmsLicense
                    }.execute()
                }
            } catch (e: LkmsException) {
                withContext(Dispatchers.Main) {
                    callbacks.onError(e)
                }
            }
        }
    }

    override fun migrateToLkmsV3(
        context: Context,
        networkSettings: INetworkSettings,
        lkmsServerUrl: String,
        apiKey: String,
        profileId: String,
        callbacks: BioSdkLicenceAsyncCallbacks<ILkmsLicense?>
    ) {
        throw IllegalStateException("function migrateToLkmsV3 is not supported")
    }

    override fun destroy(context: Context) {
        // We have no resources to free/destroy
    }


    /** Method to remove the license. */
    override fun removeLicense(context: Context) {
        try {
            // Only link failures are logged and swallowed here. reset lets every exception
            // propagate.
            clean(context)
        } catch (e: LkmsUnsatisfiedLinkException) {
            AndroidLogger.e(TAG, "Exception when removing the license: ${e.message}", e)
        }
    }

    /** Method to reset the cached licence. */
    override fun reset(context: Context) {
        clean(context)
    }

    /** Method to access the license expiration date. */
    override fun getExpirationDate(context: Context): Date? {
        return retrieveLicense(context)?.let { getExpirationDate(it) }
    }

    /**
     * The earliest expiry among the features applies: features expiring on the 10th and the 20th
     * give the 10th. A license with no features throws.
     */
    private fun getExpirationDate(it: ILkmsLicense): Date = it.features
        .map { it.expirationDate }
        .minByOrNull { it.time }
        ?: throw LkmsException("Could not calculate license expiration date")

    /**
     * Activate the LKMS license.
     */
    private fun activateLicense(context: Context) {
        LkmsCore.init(context)
    }

    /**
     * Clean the LKMS license.
     */
    private fun clean(context: Context) {
        // The in-memory state is cleared first, so it is gone even if cleanLicense throws.
        licenseBackingProp = null
        lkmsLicense = null
        LkmsCore.cleanLicense(context)
    }

    /*
    * Helpers
     */
    private fun createDocumentSDKLicense(license: ILkmsLicense): DocumentSDKLicense {
        val licenseFeatures = license.features.map { it.name }
        val expirationDate = getExpirationDate(license)

        // Only a record whose header reads "X509" makes the license V3.
        val licenseTypeVersion = if (isLkmsV1(license.data)) LICENSE_V1 else LICENSE_V3

        return DocumentSDKLicense(license.id, licenseFeatures, expirationDate, licenseTypeVersion)
    }

    /**
     * Method used to create a new LKMS License.
     */
    private fun fetchLicense(
        context: Context,
        configuration: LicenseConfiguration
    ): ILkmsLicense? {
        var newLicense: ILkmsLicense? = null

        try {
            newLicense = LkmsCore.createLicenseV3(
                context,
                NetworkSettings(),
                configuration.serverUrl,
                configuration.apiKey,
                configuration.profileId
            )

            // The license is cached as soon as the server returns it, ahead of the validation in
            // activate.
            lkmsLicense = newLicense

            licenseBackingProp = createDocumentSDKLicense(newLicense)
        } catch (e: LkmsException) {
            newLicense = null
        }

        return newLicense
    }

    /**
     * Get the LKMS License from memory or local storage
     */
    private fun getLocalLicense(context: Context): ILkmsLicense? {
        return lkmsLicense
            ?: try {
                // A stored license that cannot be read yields null, which leads activate to fetch
                // from the server.
                LkmsCore.getLicense(context)
            } catch (e: LkmsException) {
                null
            }
    }

    /**
     * Walks the license data as records of a 2-byte length, a 1-byte header length and a header;
     * a "X509" header marks a non-V1 license.
     */
    private fun isLkmsV1(data: ByteArray): Boolean {
        // An empty array and any data that fails to parse, such as a record running past the end,
        // both count as V1.
        return try {
            var i = 0
            while (i < data.size) {
                // ByteBuffer reads big-endian, so the bytes 0x00 0x08 give a record length of 10
                // and the next record starts at i + 10.
                val length = ByteBuffer.wrap(data, i, 2).short + 2
                // The header length is the signed byte at i + 2, and the header text runs from i +
                // 3 for that many bytes.
                val headerLength = ByteBuffer.wrap(data, i + 2, 1).get().toShort()
                val header = String(
                    data.copyOfRange(i + 3, headerLength + i + 3),
                    Charsets.UTF_8
                )

                if (header == "X509") return false

                i += length
            }
            true
        } catch (e: Exception) {
            e.message

            true
        }
    }

    /**
     * Retrieve the existing LKMS license.<br></br>
     * This function returns null if the stored license is not valid.
     *
     * @param context The application context
     * @return LkmsLicense.
     */
    override fun retrieveLicense(context: Context): ILkmsLicense? {
        return lkmsLicense ?: run {
            // First time, the stored license has to be loaded
            val previousLicense = LkmsCore.getLicense(context)
            val documentSdkLicense = createDocumentSDKLicense(previousLicense)

            // An invalid stored license is not cached, so the next call reads storage again.
            if (documentSdkLicense.isValid(context)) {
                lkmsLicense = previousLicense
                licenseBackingProp = documentSdkLicense

                previousLicense
            } else {
                null
            }
        }
    }

    /**
     * Method to validate a License.<br></br>
     *
     * @return Boolean indicate if the license is valid or not
     */
    internal fun validateLicense(context: Context, documentSdkLicense: DocumentSDKLicense): Boolean {
        try {
            // Every feature must validate. The first rejected feature, or any LkmsException, makes
            // the whole license invalid.
            documentSdkLicense.features.forEach { feature ->
                if (!LkmsCore.validateLicense(context, documentSdkLicense.id, feature)) {
                    return false
                }
            }
        } catch (e: LkmsException) {
            return false
        }

        return true
    }
}
