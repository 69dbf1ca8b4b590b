package com.dramevik.common.capturesdk.core.license

import android.content.Context
import com.dramevik.native_.LicenseManager2
import com.dramevik.native_.LkmsLicenseManager
import com.dramevik.native_.MultiprotectLicenseManager

/**
 * The constructor is private, so instances come only from the two factories. Each factory wraps a
 * different native manager.
 */
class LicenseManager private constructor(private val license: LicenseManager2){

    companion object{
        private const val TAG = "LicenseManager"

        /**
         * Method for providing license manager for the given profile
         */
        fun provideLicenseManager(profileId: String, apiKey: String, serverUrl: String): LicenseManager {
            val lkmsLicenseManager: LkmsLicenseManager = LkmsLicenseManager(profileId, apiKey, serverUrl)
            return LicenseManager(lkmsLicenseManager)
        }

        /**
         * Method for providing license manager for the given feature list
         */
        fun provideMultiProtectLicenseManager(featureList: String, apiKey: String, serverUrl: String): LicenseManager {
            val multiProtectLicenseManager: MultiprotectLicenseManager = MultiprotectLicenseManager(featureList,apiKey, serverUrl)
            return LicenseManager(multiProtectLicenseManager)
        }
    }

    /**
     * Runs for every instance. c++_shared is loaded before deviceenvironment.
     */
    init {
        System.loadLibrary("c++_shared")
        System.loadLibrary("deviceenvironment")
    }

    /**
     * Activate license
     *
     * @param context android application context
     * @return [LicenseActivationResult]
     */
    suspend fun activate(context: Context): LicenseActivationResult {
        // The suspend form returns the result directly. The overload below delivers it to a
        // listener.
        return this.license.activate(context);
    }

    /**
     * Activate license
     *
     * @param listener receives the activation result
     * @param context android application context
     */
    fun activate(listener: LicenseActivationListener, context: Context) {
        this.license.activate(listener, context)
    }
}
