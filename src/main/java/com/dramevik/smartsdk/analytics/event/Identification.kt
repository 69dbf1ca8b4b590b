package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality

/** The analytics event of one 1:N identification. */
data class Identification(
    val candidates: List<IIdentificationCandidate>,
    val result: Result,
    val timeMillis: Long,
    val operation: BiometricModality,
    val datFiles: List<String>,
    val searchItemQualities: List<Short>,
)
