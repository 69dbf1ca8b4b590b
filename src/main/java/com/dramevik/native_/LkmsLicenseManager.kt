/*
 * Activates an LKMS license through LicenseCore. The suspend activate first tries to restore a
 * stored license, then creates a new one or renews an expired one as needed, and finally
 * initializes LicenseCore. Backend calls run on the IO dispatcher, their failures are rethrown as
 * activation errors, and ActivationException comes back to the caller as LicenseActivationError.
 * The listener overload runs the same flow on ioScope and reports the outcome on the main
 * dispatcher.
 */
package com.dramevik.native_

import android.content.Context

import com.dramevik.common.capturesdk.core.license.ActivationErrorType
import com.dramevik.common.capturesdk.core.license.LicenseActivationError
import com.dramevik.common.capturesdk.core.license.LicenseActivationListener
import com.dramevik.common.capturesdk.core.license.LicenseActivationResult
import com.dramevik.common.capturesdk.core.license.LicenseActivationSuccess
import com.dramevik.common.capturesdk.core.license.RestorationResult
import com.dramevik.common.capturesdk.core.license.internal.ProfileInfoHolder
import com.dramevik.license.android.sdk.exceptions.LicenseException
import com.dramevik.license.android.sdk.exceptions.LkmsCertificateExpiredException
import com.dramevik.license.android.sdk.exceptions.LkmsLicenseExpiredException
import com.dramevik.license.android.sdk.license.ILicense
import com.dramevik.license.android.sdk.license.LicenseType
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings
import com.dramevik.license.android.sdk.service.LicenseCore

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LkmsLicenseManager(private val profileId: String, private val apiKey: String, private val serverUrl: String) :
    LicenseManager2 {

    /**
     * ioScope carries the backend calls and the listener-based activation, while mainScope only
     * supplies the main-dispatcher context for listener callbacks.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val mainScope = CoroutineScope(Dispatchers.Main)

    private val networkSettings = NetworkSettings()

    override suspend fun activate(context: Context): LicenseActivationResult =
        try {
            val result = restoreLicense(context)
            // restoreLicense returns EXPIRED only with a non-null license, so the throw covers
            // just the nullable pair type. RESTORED keeps the stored license unchanged.
            when (result.second) {
                RestorationResult.RESTORED -> Unit
                RestorationResult.NOT_CREATED -> fetchNewLicense(context)
                RestorationResult.EXPIRED -> result.first?.let { renewLicense(context, it) }
                    ?: throw ActivationException("Can not renew empty license.", ActivationErrorType.UNKNOWN)
            }
            // This runs after every branch, so its mapped exception is caught by the same handler
            // below.
            init(context)
            LicenseActivationSuccess
        } catch (e: ActivationException) {
            LicenseActivationError(e.errorType, e.message ?: "Unknown error.")
        }

    private suspend fun renewLicense(context: Context, license: ILicense): ILicense {
        val newLicense = handleLicenseFromBackend {
            LicenseCore.renewLicenseLkms(context, networkSettings, serverUrl, apiKey, license)
        }
        // The holder takes the id from the returned license, not from the constructor's profileId.
        ProfileInfoHolder.setProfileID(newLicense.profileId)
        return newLicense
    }

    private suspend fun fetchNewLicense(context: Context): ILicense {
        val newLicense = handleLicenseFromBackend {
            LicenseCore.createLicenseLkms(context, networkSettings, serverUrl, apiKey, profileId)
        }
        ProfileInfoHolder.setProfileID(newLicense.profileId)
        return newLicense
    }

    // Restores the stored license; a license bound to another profile is removed.
    @Throws(ActivationException::class)
    private fun restoreLicense(context: Context): Pair<ILicense?, RestorationResult> {
        // A failure while reading storage counts as no license, so activation falls back to
        // creating one.
        val restoredLicense = try {
            LicenseCore.getLicense(context, LicenseType.LKMS)
        } catch (e: Exception) {
            null
        }

        if (restoredLicense == null) {
            return Pair(null, RestorationResult.NOT_CREATED)
        }

        // When the profile differs, this stored id is later overwritten by fetchNewLicense.
        ProfileInfoHolder.setProfileID(restoredLicense.profileId)

        // For example, a stored license for profile "A" with a manager built for "B" is cleaned,
        // yields NOT_CREATED, and a new license is fetched for "B".
        val profileIdChanged = restoredLicense.profileId != profileId
        val licenseStillValid = if (profileIdChanged) {
            LicenseCore.cleanLicense(context, LicenseType.LKMS)
            false
        } else {
            // all stops at the first expired feature. An empty feature list counts as valid and
            // gives RESTORED.
            restoredLicense.features.all {
                try {
                    LicenseCore.validateLicense(context, restoredLicense.id, it.name)
                    true
                } catch (e: LkmsLicenseExpiredException) {
                    false
                } catch (e: LkmsCertificateExpiredException) {
                    false
                } catch (e: LicenseException) {
                    // Expiry of the license or certificate means renewal, while any other license
                    // error aborts activation.
                    throw ExceptionMapper.map(e)
                }
            }
        }

        // licenseStillValid is checked first, but it is always false when the profile changed, so
        // the order only separates the two false cases.
        return when {
            licenseStillValid -> Pair(restoredLicense, RestorationResult.RESTORED)
            profileIdChanged -> Pair(null, RestorationResult.NOT_CREATED)
            else -> Pair(restoredLicense, RestorationResult.EXPIRED)
        }
    }

    private suspend fun handleLicenseFromBackend(block: () -> ILicense): ILicense =
        try {
            // This switches the blocking LicenseCore call onto the IO dispatcher.
            withContext(ioScope.coroutineContext) {
                block.invoke()
            }
        } catch (e: LicenseException) {
            throw ExceptionMapper.map(e)
        } catch (e: IOException) {
            throw ActivationException(e.message ?: "Unknown error.", ActivationErrorType.CONNECTION_ISSUE)
        } catch (e: Exception) {
            throw ActivationException(e.message ?: "Unknown error.", ActivationErrorType.UNKNOWN)
        }

    @Throws(ActivationException::class)
    fun init(context: Context) =
        try {
            LicenseCore.init(context)
        } catch (e: LicenseException) {
            throw ExceptionMapper.map(e)
        }

    override fun activate(listener: LicenseActivationListener, context: Context) {
        // The suspend activate returns its error as a value, so the listener receives
        // ActivationException failures instead of the coroutine throwing them.
        ioScope.launch {
            val activationResult = activate(context)
            withContext(mainScope.coroutineContext) {
                when (activationResult) {
                    is LicenseActivationSuccess -> listener.onLicenseActivated()
                    is LicenseActivationError -> listener.onLicenseActivationFailed(activationResult)
                }
            }
        }
    }
}
