package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model

/**
 * This class contains information about the current distance during the capture.
 *
 * @property value
 * The current capture distance
 */
data class CurrentCaptureDistance(val value: Float) {
}
