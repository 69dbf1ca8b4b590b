package com.dramevik.common.capturesdk.core.license.offline

import android.content.Context

/**
 * Activates a licence given as text, without the licence server.
 */
interface OfflineLicense {

    fun activate(context: Context, license: String): OfflineLicenseActivationResult

    fun activate(context: Context, license: String, listener: OfflineLicenseActivationListener)
}
