/*
 * Passes a capture failure to every registered listener in list order, with the error, biometric
 * info and extras unchanged.
 */
package com.dramevik.capturesdk

import android.os.Bundle
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener

/**
 * The list is public and mutable, so callers register listeners by adding to it; with an empty
 * list nothing is notified.
 */
internal class CaptureResultNotifier(val listeners: MutableList<FaceCaptureResultListener> = ArrayList()) {

    internal fun notifyCaptureFailure(error: CaptureError, biometricInfo: IBiometricInfo, extras: Bundle){
        listeners.forEach {
            it.onCaptureFailure(error, biometricInfo, extras)
        }
    }
}
