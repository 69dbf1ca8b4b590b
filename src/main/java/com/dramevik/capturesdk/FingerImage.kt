/*
 * Pairs a capture image and an optional display image with a finger location and a quality value.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import morpho.urt.msc.models.RTImage

data class FingerImage(
    val morphoImage: Image,
    val displayImage: RTImage?,
    var biometricLocation: BiometricLocation,
    val imgqual: Int
)
