/*
 * Two forms of activation: a suspending call that returns the result, and a form that reports it
 * to a listener.
 */
package com.dramevik.native_

import android.content.Context
import com.dramevik.common.capturesdk.core.license.LicenseActivationListener
import com.dramevik.common.capturesdk.core.license.LicenseActivationResult

/**
 * A licence manager that the LicenseManager facade wraps.
 */
interface LicenseManager2 {

    suspend fun activate(context: Context): LicenseActivationResult

    fun activate(listener: LicenseActivationListener, context: Context)
}
