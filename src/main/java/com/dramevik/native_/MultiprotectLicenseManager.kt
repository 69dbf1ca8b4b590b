/*
 * Activates an MPAAS license for the configured feature list. The suspending activate first
 * restores the stored license. It then fetches a new one when none exists or the feature list
 * differs, or renews it when validation reports expiry, and finally initialises LicenseCore.
 * Backend calls run on the IO dispatcher through handleLicenseFromBackend, which converts their
 * failures, and activate turns ActivationException into LicenseActivationError. Each restore,
 * fetch or renew publishes the license's profile ID to ProfileInfoHolder, and the listener
 * overload reports the result on the main thread.
 */
package com.dramevik.native_

import android.content.Context

import com.dramevik.common.capturesdk.core.license.ActivationErrorType.CONNECTION_ISSUE
import com.dramevik.common.capturesdk.core.license.ActivationErrorType.UNKNOWN
import com.dramevik.common.capturesdk.core.license.LicenseActivationError
import com.dramevik.common.capturesdk.core.license.LicenseActivationListener
import com.dramevik.common.capturesdk.core.license.LicenseActivationResult
import com.dramevik.common.capturesdk.core.license.LicenseActivationSuccess
import com.dramevik.common.capturesdk.core.license.RestorationResult
import com.dramevik.common.capturesdk.core.license.RestorationResult.EXPIRED
import com.dramevik.common.capturesdk.core.license.RestorationResult.NOT_CREATED
import com.dramevik.common.capturesdk.core.license.RestorationResult.RESTORED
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

/**
 * featureList is compared with the stored license's feature names joined by ";", so its order and
 * separator must match that join exactly; apiKey and serverUrl are passed unchanged to the create
 * and renew calls.
 */
class MultiprotectLicenseManager(private val featureList: String, private val apiKey: String, private val serverUrl: String) : LicenseManager2 {

  /**
   * Backend calls and the listener-based activate run on this scope; mainScope is used only to
   * deliver listener callbacks.
   */
  private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
  private val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

  private val networkSettings = NetworkSettings()

  /**
   * Restore the saved license.
   * Restoration process can result in one of three possible states:
   * 1. Successful restoration (not null license, RESTORED restoration result).
   * 2. No license restored (null license, NOT_CREATED restoration result).
   * 3. License restored but expired (not null license, EXPIRED result restoration result).
   *
   * @param context the current context
   * @return the restored license, according to description above
   */
  private fun restoreLicense(context: Context): Pair<ILicense?, RestorationResult> {

    // Any exception during init or lookup, not just LicenseException, is treated as having no
    // stored license.
    val license: ILicense? = try {

      LicenseCore.init(context, LicenseType.MPAAS)
      LicenseCore.getLicense(context, LicenseType.MPAAS)

    } catch (E: Exception) {
      null
    }

    if (license == null) {
      return Pair(null, NOT_CREATED)
    } else {
      // The profile ID is published even if the license later proves expired or stale.
      ProfileInfoHolder.setProfileID(license.profileId)
    }

    var valid = true

    // A mismatch deletes the stored license so that activate fetches a fresh one instead of
    // renewing it.
    if (isFeatureListChanged(license)) {
      LicenseCore.cleanLicense(context, LicenseType.MPAAS)
      valid = false
    }
    else {
      // Each feature is validated separately; the first expired license or certificate stops the
      // loop, while any other LicenseException aborts restoration through ExceptionMapper.
      for (feature in license.features) {

        try {
          LicenseCore.validateLicense(context, license.id, feature.name)
        }
        catch (e: LkmsLicenseExpiredException) {
          valid = false
          break
        }
        catch (e: LkmsCertificateExpiredException) {
          valid = false
          break
        }
        catch (e: LicenseException) {
          throw ExceptionMapper.map(e)
        }
      }
    }

    return if (valid) {
      Pair(license, RESTORED)
    } else if (isFeatureListChanged(license)) {
      Pair(null, RestorationResult.NOT_CREATED)
    } else {
      Pair(license, RestorationResult.EXPIRED)
    }
  }

  private suspend fun fetchNewLicense(context: Context): ILicense {

    val license = handleLicenseFromBackend {
      LicenseCore.createLicenseMpaas(context, networkSettings, serverUrl, apiKey, featureList)
    }
    ProfileInfoHolder.setProfileID(license.profileId)
    return license
  }

  private suspend fun renewLicense(context: Context): ILicense {

    val license = handleLicenseFromBackend {
      LicenseCore.renewLicenseMpaas(context, networkSettings, serverUrl, apiKey, featureList)
    }
    ProfileInfoHolder.setProfileID(license.profileId)
    return license
  }

  private fun initLicense(context: Context) {
    try {
      LicenseCore.init(context, LicenseType.MPAAS)
    }
    catch (e: LicenseException) {
      throw ExceptionMapper.map(e)
    }
  }

  /**
   * For example, an IOException with message "timeout" becomes ActivationException("timeout",
   * CONNECTION_ISSUE); a null message falls back to "Unknown error.".
   */
  private suspend fun handleLicenseFromBackend(providerBlock: () -> ILicense) : ILicense {
    try {
      return withContext(ioScope.coroutineContext) {
        providerBlock.invoke()
      }
    } catch (e: LicenseException) {
      throw ExceptionMapper.map(e)
    } catch (e: IOException) {
      throw ActivationException(e.message ?: UNKNOWN_ERROR_MESSAGE, CONNECTION_ISSUE)
    } catch (e: Exception) {
      throw ActivationException(e.message ?: UNKNOWN_ERROR_MESSAGE, UNKNOWN)
    }
  }

  override suspend fun activate(context: Context): LicenseActivationResult {
    try {
      val restorationResult = restoreLicense(context)
      // RESTORED needs no backend call; the licenses returned by fetch and renew are used only for
      // their profile ID.
      when (restorationResult.second) {
        RESTORED -> Unit
        NOT_CREATED -> fetchNewLicense(context)
        EXPIRED -> {
          if (restorationResult.first != null) {
            renewLicense(context)
          } else {
            throw ActivationException("Can not renew empty license.", UNKNOWN)
          }
        }
        else -> return LicenseActivationSuccess
      }
      // Init runs again after a create or renew, and also after a plain restore.
      initLicense(context)
      return LicenseActivationSuccess
    } catch (exception: ActivationException) {
      return LicenseActivationError(exception.errorType, exception.message ?: UNKNOWN_ERROR_MESSAGE)
    }
  }

  /**
   * Returns immediately; the result reaches the listener later on the main dispatcher.
   */
  override fun activate(listener: LicenseActivationListener, context: Context) {

    ioScope.launch {
      val result = activate(context)
      withContext(mainScope.coroutineContext) {
        when (result) {
          is LicenseActivationSuccess -> listener.onLicenseActivated()
          is LicenseActivationError -> listener.onLicenseActivationFailed(result)
        }
      }
    }
  }

  /**
   * Check if feature list was changed since the last time.
   * If so - we'll create a new license with MPAAS.
   */
  private fun isFeatureListChanged(license: ILicense): Boolean {
    // Example: features "a" and "b" join to "a;b", which equals a featureList of "a;b" but not
    // "b;a".
    return license.features.joinToString(";") { it.name } != featureList
  }

  companion object {

    private const val UNKNOWN_ERROR_MESSAGE = "Unknown error."
  }
}
