/*
 * Passes one capture failure to a fixed list of result listeners, calling each in list order with
 * the same error, info and extras.
 */
package com.dramevik.capturesdk

import android.os.Bundle
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener

internal class CaptureFailureDispatcher(private val listeners: List<FingerCaptureResultListener>) {
    fun dispatchCaptureFailure(error: CaptureError, biometricInfo: IBiometricInfo, extras: Bundle) {
        // An exception thrown by a listener stops delivery to the listeners after it.
        listeners.forEach { listener ->
            listener.onCaptureFailure(error, biometricInfo, extras)
        }
    }
}
