/*
 * Stores the result of a UHD check in shared preferences. setUhdSupported always writes both keys
 * in one edit, so wasUhdVerifiedBefore can tell "never checked" apart from a stored false.
 * isUhdSupported cannot make that distinction, because it defaults to false either way.
 */
package com.dramevik.common.capturesdk.core.uhdManagement

import android.content.Context
import android.content.SharedPreferences
import com.dramevik.common.capturesdk.core.preferences.SharedPreferencesProvider

class UhdVerificationResultStore(context: Context) {

    private val sharedPreferences: SharedPreferences =
        SharedPreferencesProvider.get(context.applicationContext)

    fun isUhdSupported(): Boolean =
        sharedPreferences.getBoolean(UHD_SUPPORTED_KEY, false)

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so the
     * getters see the new flags straight away.
     */
    fun setUhdSupported(supported: Boolean) {
        sharedPreferences.edit()
            .putBoolean(UHD_CHECKED_BEFORE, true)
            .putBoolean(UHD_SUPPORTED_KEY, supported)
            .apply()
    }

    fun wasUhdVerifiedBefore(): Boolean =
        sharedPreferences.getBoolean(UHD_CHECKED_BEFORE, false)

    companion object {
        private const val UHD_SUPPORTED_KEY = "UHD_SUPPORTED"
        private const val UHD_CHECKED_BEFORE = "UHD_CHECKED_BEFORE"
    }
}
