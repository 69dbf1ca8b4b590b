package com.dramevik.smartsdk.experimental.api.biostore

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.IEyePosition
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplateFormat
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * Only this module can construct it. Unlike FingerBiometrics, the raw quality value is kept.
 */
class FaceBiometrics internal constructor(
    override val id: UUID,
    override val userId: UUID,
    override val buffer: ByteArray,
    override val location: BiometricLocation,
    override val modality: BiometricModality,
    val eyesPosition: List<IEyePosition>,
    val format: MorphoFaceTemplateFormat,
    val templateQualityRawValue: Short
) : BiometricsData()
