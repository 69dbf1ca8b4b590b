/*
 * Result that carries the capture distance range that was found.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

class CaptureDistanceRangeSuccess(val captureDistanceRange: CaptureDistanceRange) : CaptureDistanceRangeResult()
