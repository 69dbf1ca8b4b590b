/*
 * Wraps a fixed facade and matcher settings as a no-argument function, so each call builds a new
 * matcher handler through the facade.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings

class BioMatcherInvoker(private val facade: CaptureSdkFacade, private val settings: IBioMatcherSettings) :
    () -> IBioMatcherHandler {
    override fun invoke(): IBioMatcherHandler {
        return facade.createBioMatcherHandler(settings)
    }
}
