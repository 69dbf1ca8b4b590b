/*
 * Converts in both directions between the SDK's face and finger template objects and this module's
 * BiometricsData types. toBiometricData copies the fields of a MorphoFaceTemplate or
 * MorphoFingerTemplate into a FaceBiometrics or FingerBiometrics. toTemplate rebuilds a template
 * by passing location, modality and buffer to its constructor, then setting the ids and format
 * afterwards. The two list values wrap these single-item conversions in a MappingListTransformer.
 */
package com.dramevik.smartsdk.experimental.api.biostore

import com.dramevik.capturesdk.MappingListTransformer
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.FaceTemplateQuality
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplate

val toBiometricDataCollection: List<IMorphoTemplate>.() -> List<BiometricsData> =
    MappingListTransformer(IMorphoTemplate::toBiometricData)

val toTemplateCollection: List<BiometricsData>.() -> List<IMorphoTemplate> =
    MappingListTransformer(BiometricsData::toTemplate)

/**
 * A null receiver, or any template type other than face or finger, reaches the else branch and
 * throws RuntimeException; for null, the message names null as the type.
 */
fun IMorphoTemplate?.toBiometricData(): BiometricsData {
  val template = this
  return when (template) {
    is MorphoFaceTemplate -> toFaceBiometricsData(template)
    is MorphoFingerTemplate -> toFingerBiometricsData(template)
    else -> throw RuntimeException("type ${template?.javaClass} is not supported")
  }
}

private fun toFaceBiometricsData(template: MorphoFaceTemplate): BiometricsData {
  return FaceBiometrics(
      id = template.uuid,
      userId = template.uuidUser,
      buffer = template.buffer,
      location = template.biometricLocation,
      modality = template.biometricModality,
      eyesPosition = template.eyesPosition,
      format = template.format,
      templateQualityRawValue = template.qualityRawValue
  )
}

/**
 * Buckets a raw quality value: -1 gives LOW, 0 and 100 give MEDIUM, and 101 gives HIGH.
 */
fun Short.toFaceTemplateQuality(): FaceTemplateQuality = when {
  this < 0 -> FaceTemplateQuality.LOW
  this in 0..100 -> FaceTemplateQuality.MEDIUM
  else -> FaceTemplateQuality.HIGH
}

private fun toFingerBiometricsData(template: MorphoFingerTemplate): BiometricsData {
  return FingerBiometrics(
      id = template.uuid,
      userId = template.uuidUser,
      buffer = template.buffer,
      location = template.biometricLocation,
      modality = template.biometricModality,
      fingerPosition = template.fingerPosition,
      format = template.format
  )
}

fun BiometricsData.toTemplate(): IMorphoTemplate {
  val data = this
  // The when has no else branch, so the compiler requires FaceBiometrics and FingerBiometrics to
  // cover every BiometricsData subtype.
  return when (data) {
    is FaceBiometrics -> MorphoFaceTemplate(
        data.location,
        data.modality,
        data.buffer,
        data.templateQualityRawValue
    ).apply {
      eyesPosition.addAll(data.eyesPosition)
      uuid = data.id
      uuidUser = data.userId
      format = data.format
    }
    is FingerBiometrics -> MorphoFingerTemplate(
        data.location,
        data.modality,
        data.buffer
    ).apply {
      fingerPosition = data.fingerPosition
      uuid = data.id
      uuidUser = data.userId
      format = data.format
    }
  }
}
