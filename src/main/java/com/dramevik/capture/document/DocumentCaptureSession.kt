/*
 * Collects the results of one document capture: an image per side, a video path, and a hash-based
 * item for each. setCaptureSettings must run first, because it sets the document type and sides
 * that addCapturedImage and setImages consult, and it gives the converter its image options. Items
 * are built when setImages stores images or when getVideoData reads the video bytes, and the front
 * and back version setters only amend items that already exist. clear resets the captured data,
 * version and items but keeps the type and sides.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.api.model.DocumentSide
import com.dramevik.capture.document.api.model.DocumentType
import java.io.File

internal class DocumentCaptureSession(private val imageConverter: DocumentImageProvider) : DocumentResultHolder {

	private var frontImage: DocumentImage? = null
	private var backImage: DocumentImage? = null
	/**
	 * lateinit, so reading it before setCaptureSettings throws.
	 */
	private lateinit var documentType: DocumentType
	private var videoPath: String? = null
	private var frontAdjudicationItem: AdjudicationItem? = null
	private var backAdjudicationItem: AdjudicationItem? = null
	private var videoAdjudicationItem: AdjudicationItem? = null
	private var version: String? = null
	/**
	 * Empty until setCaptureSettings runs, and while empty addCapturedImage throws.
	 */
	private var documentSides = emptyList<DocumentSide>()

	override fun addCapturedImage(image: MscDocumentImage) {
		if (documentSides.isEmpty()) {
			throw IllegalStateException("There is no information about document sides to capture")
		}
		// Fills front first, then back: with sides [FRONT, BACK] the first call stores front, the
		// second stores back, and a third throws. Images stored here get no adjudication item.
		if (documentSides.contains(DocumentSide.FRONT) && frontImage == null) {
			frontImage = imageConverter.captureImage(image, DocumentSide.FRONT, documentType)
		} else if (documentSides.contains(DocumentSide.BACK) && backImage == null) {
			backImage = imageConverter.captureImage(image, DocumentSide.BACK, documentType)
		} else {
			throw IllegalArgumentException("Front and back images has been already stored.")
		}
	}

	override fun getImages(): List<DocumentImage> {
		val documentImages = mutableListOf<DocumentImage>()
		frontImage?.let { documentImages.add(it) }
		backImage?.let { documentImages.add(it) }
		return documentImages
	}

	/**
	 * Does nothing unless setImages has already created the front item.
	 */
	override fun setFrontVersion(version: String) {
		frontAdjudicationItem?.let {
			frontAdjudicationItem = AdjudicationItem.withVersion(it, version)
		}
	}

	override fun setVideoPath(path: String) {
		if (videoPath != null) {
			throw IllegalArgumentException("Video path has been already stored.")
		}
		videoPath = path
	}

	override fun setCaptureSettings(options: AdjudicationSettings) {
		// Resident cards map to OTHER, and any value not listed becomes UNKNOWN.
		documentType = when (options.documentOptions.docType) {
			DocumentType2.ID_CARD -> DocumentType.ID
			DocumentType2.PASSPORT -> DocumentType.PASSPORT
			DocumentType2.RESIDENT_CARD -> DocumentType.OTHER
			DocumentType2.DRIVING_LICENSE -> DocumentType.DRIVING_LICENSE
			DocumentType2.IDQR -> DocumentType.IDQR
			else -> DocumentType.UNKNOWN
		}
		// One side per rule, in rule order, with duplicates kept.
		documentSides = options.documentOptions.docSideRules.map { documentSide ->
			when (documentSide.side.name) {
				DocumentSide2.FRONT -> DocumentSide.FRONT
				DocumentSide2.BACK -> DocumentSide.BACK
			}
		}
		// The converter needs these options before captureImage can run.
		imageConverter.setProviderListener(options.imageOptions)
	}

	/**
	 * Does nothing unless setImages has already created the back item.
	 */
	override fun setBackVersion(version: String) {
		backAdjudicationItem?.let {
			backAdjudicationItem = AdjudicationItem.withVersion(it, version)
		}
	}

	override fun getVideoData(): ByteArray {
		// Reads the whole file into memory and throws if no path was set.
		val file = File(videoPath ?: throw IllegalStateException("There is no video path stored."))
		return file.readBytes().apply {
			// Also records the video's SHA-256 hex hash with the version from setVideoVersion, so
			// that call should come first.
			videoAdjudicationItem = AdjudicationItem(this.sha256().toHexString(), "video/mp4", version)
		}
	}

	override fun getBackImageData(): ByteArray {
		return backImage?.data ?: throw IllegalStateException("There is no back image stored.")
	}

	override fun setVideoVersion(version: String) {
		// Used only by getVideoData, so it must be set before the video bytes are read.
		this.version = version
	}

	override fun setImages(images: List<DocumentImage>) {
		when (images.size) {
			// With one image, it goes to front if FRONT is among the sides, otherwise to back if
			// BACK is, and with neither it is dropped.
			1 -> {
				if (documentSides.contains(DocumentSide.FRONT)) {
					frontImage = images.first()
					// Each stored image gets a SHA-256 hex hash item typed image/jpeg with no
					// version.
					frontAdjudicationItem = AdjudicationItem(frontImage!!.data.sha256().toHexString(), "image/jpeg")
				} else if (documentSides.contains(DocumentSide.BACK)) {
					backImage = images.first()
					backAdjudicationItem = AdjudicationItem(backImage!!.data.sha256().toHexString(), "image/jpeg")
				}
			}
			2 -> {
				// With two images, the first is front and the second back, whatever the configured
				// sides are.
				frontImage = images.first()
				frontAdjudicationItem = AdjudicationItem(frontImage!!.data.sha256().toHexString(), "image/jpeg")
				backImage = images[1]
				backAdjudicationItem = AdjudicationItem(backImage!!.data.sha256().toHexString(), "image/jpeg")

			}
			else -> {
				throw IllegalArgumentException("Incorrect number of images")
			}
		}
	}

	override fun getFrontImageData(): ByteArray {
		return frontImage?.data ?: throw IllegalStateException("There is no front image stored.")
	}

	/**
	 * Type and sides survive, so a new capture can start without calling setCaptureSettings again.
	 */
	override fun clear() {
		version = null
		frontImage = null
		backImage = null
		videoPath = null
		frontAdjudicationItem = null
		backAdjudicationItem = null
		videoAdjudicationItem = null
	}

	override fun getAdjudicationItems(): AdjudicationItems {
		// Any item not yet built is null in the result.
		return AdjudicationItems(frontAdjudicationItem, backAdjudicationItem, videoAdjudicationItem)
	}
}
