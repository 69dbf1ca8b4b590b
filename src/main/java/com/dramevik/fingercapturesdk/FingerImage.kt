package com.dramevik.fingercapturesdk

import morpho.urt.msc.models.RTImage

/**
 * A captured finger image with its metadata.
 *
 * @property image The raw [RTImage] captured by the MSC library
 * @property fingerIndex The finger index
 * @property imageQuality The quality score of the image
 * @property localisation Which finger this image represents
 */
data class FingerImage(
     val image: RTImage,
     val fingerIndex: Int,
     val imageQuality: Int,
     val localisation: FingerPosition,
)
