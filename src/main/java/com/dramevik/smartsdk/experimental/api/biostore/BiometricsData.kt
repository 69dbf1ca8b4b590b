/*
 * Describes one stored biometric record, joining a raw byte buffer to its owner's userId, modality
 * and location.
 */
package com.dramevik.smartsdk.experimental.api.biostore

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * Being sealed, every subtype must be declared within this same package and module.
 */
sealed class BiometricsData {
    abstract val id: UUID
    abstract val userId: UUID
    abstract val modality: BiometricModality
    abstract val location: BiometricLocation
    abstract val buffer: ByteArray
}
