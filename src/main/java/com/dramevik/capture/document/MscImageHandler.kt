/*
 * Handles the engine's IMAGE_CODED callback by reading values from the MSC engine wrapper and
 * handing the outcome to the aggregator. When a part image is present, it reads the coded mode,
 * level and location, maps them to a shooting order, a quality level and a page type, and reports
 * a MscDocumentImage holding both a JPEG and a morpho form of the image. When no image is present,
 * it reads the document region's four corners instead and reports them as cropping points.
 */
package com.dramevik.capture.document

import com.dramevik.common.capturesdk.core.utils.CroppingPoints
import com.dramevik.common.capturesdk.core.utils.rawToJPEG
import com.dramevik.common.capturesdk.core.utils.toMorphoImage

internal class MscImageHandler(
  private val aggregator: DocumentCaptureListener2,
  private val mscEngineWrapper: MscEngineWrapper,
) : TypedMscCallback(CaptureEventType.IMAGE_CODED) {

  override fun Callback() {
    val rawImage = mscEngineWrapper.readRtImage(DocumentProperty.DOCUMENT_PART_IMAGE.code)
    if (rawImage != null) {
      // A missing integer becomes -99999. For the location this falls to the else branch, so the
      // page type is UNKNOWN.
      val rawSo = mscEngineWrapper.readInt(DocumentProperty.DOCUMENT_CODED_MODE.code) ?: -99999
      val rawQl = mscEngineWrapper.readInt(DocumentProperty.DOCUMENT_LEVEL.code) ?: -99999

      val rawLocation = mscEngineWrapper.readInt(DocumentProperty.DOCUMENT_LOCATION.code)
          ?: -99999

      val shootingOrder = ShootingOrderMapper.toIndex(rawSo)
      val qualityLevel = QualityLevelMapper.toQualityLevel(rawQl)
      // Only the raw codes 256, 257 and 258 name a page; for example, 257 gives DATAPAGE.
      val location = when(rawLocation){
        256 -> DocumentPageType.MRZ
        257 -> DocumentPageType.DATAPAGE
        258 -> DocumentPageType.PHOTO
        else -> DocumentPageType.UNKNOWN
      }

      // This is true for every shooting-order index except 3, and it is passed on as
      // capturedBeforeTimeout.
      val needBack = (shootingOrder != 3)


      val resultImage: MscDocumentImage = MscDocumentImage(
        location = location,
        documentLevel = qualityLevel,
        img = rawImage.rawToJPEG(),
        morphoImage = rawImage.toMorphoImage(),
        capturedBeforeTimeout = needBack
      )
      aggregator.onImageCaptured(resultImage)
    }else{
      // Without an image, each corner is read as a nullable double, from X1/Y1 through X4/Y4.
      val x1 = mscEngineWrapper.readDouble(DocumentProperty.DOCUMENT_REGION_X1.code)
      val y1 = mscEngineWrapper.readDouble(DocumentProperty.DOCUMENT_REGION_Y1.code)
      val x2 = mscEngineWrapper.readDouble(DocumentProperty.DOCUMENT_REGION_X2.code)
      val y2 = mscEngineWrapper.readDouble(DocumentProperty.DOCUMENT_REGION_Y2.code)
      val x3 = mscEngineWrapper.readDouble(DocumentProperty.DOCUMENT_REGION_X3.code)
      val y3 = mscEngineWrapper.readDouble(DocumentProperty.DOCUMENT_REGION_Y3.code)
      val x4 = mscEngineWrapper.readDouble(DocumentProperty.DOCUMENT_REGION_X4.code)
      val y4 = mscEngineWrapper.readDouble(DocumentProperty.DOCUMENT_REGION_Y4.code)


      // Cropping points are reported only when every coordinate is present
      if (NullChecks.allNotNull(
          x1,
          y1,
          x2,
          y2,
          x3,
          y3,
          x4,
          y4)) {
        // The non-null assertions below rely on the allNotNull check that guards this block.
        aggregator.onCroppingPointsChanged(
          CroppingPoints(
            x1!!,
            y1!!,
            x2!!,
            y2!!,
            x3!!,
            y3!!,
            x4!!,
            y4!!
          )
        )
      }
    }
  }

}
