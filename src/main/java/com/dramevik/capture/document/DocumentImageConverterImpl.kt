/*
 * Turns a raw capture into a JPEG document image using options set beforehand. setProviderListener
 * must run before captureImage, or reading the lateinit options throws.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.DocumentSide
import com.dramevik.capture.document.api.model.DocumentType
import com.dramevik.common.capturesdk.core.utils.resizeImageAndCompressToJPEG
import kotlin.math.max

internal class DocumentImageConverterImpl: DocumentImageProvider {

	private lateinit var imageOptions: DocumentImageOptions

	override fun captureImage(mscDocumentImage: MscDocumentImage, side: DocumentSide, type: DocumentType): DocumentImage {
		// A rate of 0.857 gives 85.7, which toInt truncates to quality 85.
		val quality = (imageOptions.compressionRate * 100).toInt()
		// The larger side becomes the target size, so 1200 by 1600 gives 1600.
		val resultSize = max(imageOptions.height, imageOptions.width)
		val image = resizeImageAndCompressToJPEG(mscDocumentImage.morphoImage, resultSize, quality)
		return DocumentImage(image, side, type)
	}

	override fun setProviderListener(options: DocumentImageOptions) {
		imageOptions = options
	}
}
