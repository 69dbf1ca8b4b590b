/*
 * Records one biometric encoding run: modality, duration, dat file paths and template qualities.
 */
package com.dramevik.smartsdk.analytics.event

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality

data class Encoding(
    val modality: BiometricModality,
    val duration: Long,
    val datFiles: List<String>,
    val templateQualities: List<Short>,
)
