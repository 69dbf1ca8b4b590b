package com.dramevik.capture.document

import morpho.rt.imageconvert.Image

/**
 * Document image class implemented for MSC
 *
 * @property img the document image byte array
 * @constructor Creates image from morphoimage object and byte array
 */
data class MscDocumentImage(
  val location: DocumentPageType,
  val documentLevel: ConfidenceLevel,
  val img: ByteArray,
  val morphoImage: Image,
  val capturedBeforeTimeout: Boolean
)
