/*
 * Result with no range, carrying a readable reason for its absence.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

class CaptureDistanceRangeUnavailable(val reason: String = "The device is not calibrated for this feature") : CaptureDistanceRangeResult()
