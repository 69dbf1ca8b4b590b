/*
 * Common base type for the results of a capture distance range request.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

sealed class CaptureDistanceRangeResult
