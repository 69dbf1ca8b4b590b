/*
 * Handles DOC_CODED engine events by reading the coded mode, quality level, image and ESF
 * analytics JSON through mscEngineWrapper. The analytics are forwarded first, both parsed and raw,
 * and then the image is sent as a full-image MscDocumentImage. Either step is skipped when the
 * engine returns null for it.
 */
package com.dramevik.capture.document

import com.dramevik.common.capturesdk.core.utils.rawToJPEG
import com.dramevik.common.capturesdk.core.utils.toMorphoImage
import morpho.urt.msc.models.RTImage

internal class MscCodedCallback(
    private val aggregator: DocumentCaptureListener2,
    private val mscEngineWrapper: MscEngineWrapper,
) : TypedMscCallback(CaptureEventType.DOC_CODED) {

    override fun Callback() {
        // When the property is missing, -99999 is passed to the mapper in place of an engine
        // value.
        val rawCodedMode = mscEngineWrapper.readInt(DocumentProperty.DOCUMENT_CODED_MODE.code) ?: -99999
        // The side is always FULL_IMAGE here and is never read from the engine.
        val rawSide = DocumentPageType.FULL_IMAGE
        val rawConfidence = mscEngineWrapper.readInt(DocumentProperty.DOCUMENT_LEVEL.code) ?: -99999
        val rawImage: RTImage? = mscEngineWrapper.readRtImage(DocumentProperty.DOCUMENT_IMAGE.code)
        val codedMode = rawCodedMode.let { ShootingOrderMapper.toIndex(it) }
        val confidence = rawConfidence.let { QualityLevelMapper.toQualityLevel(it) }
        val esfAnalyticsJson = mscEngineWrapper.readString(DocumentProperty.DOCUMENT_ESF_ANALYTICS.code)

        // The same analytics string is parsed into EsfImageInfo and also passed on as the capture
        // info.
        esfAnalyticsJson?.let {
            // Malformed JSON makes Gson throw, which exits Callback before onCaptureInfo or any
            // image delivery.
            val esfAnalytics: EsfImageInfo = com.google.gson.Gson().fromJson(it, EsfImageInfo::class.java)
            aggregator.onAnalyticsReceived(esfAnalytics)
            aggregator.onCaptureInfo(it)
            mscEngineWrapper.logMessage("[MSC_DOC_ANALYTICS] $it\n")
        }
        rawImage?.let {
            val documentImage = MscDocumentImage(
                rawSide,
                confidence,
                it.rawToJPEG(),
                it.toMorphoImage(),
                codedMode != 3,
            )
            aggregator.onImageCaptured(documentImage)
        }
    }
}
