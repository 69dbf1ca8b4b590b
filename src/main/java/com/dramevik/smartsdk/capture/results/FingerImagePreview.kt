/*
 * Pairs a bitmap with a biometric location; equality compares both fields.
 */
package com.dramevik.smartsdk.capture.results

import android.graphics.Bitmap
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation

data class FingerImagePreview(val image: Bitmap, val location: BiometricLocation)
