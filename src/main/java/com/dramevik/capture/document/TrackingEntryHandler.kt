/*
 * Handles TRACKING_ENTRY engine events: reads the document location code and four corner
 * coordinates, forwards ESF frame analytics parsed from JSON when present, then reports the
 * classified page and its corners to the aggregator. Nothing is reported unless all nine reads
 * return values.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.model.Point

internal class TrackingEntryHandler(private val aggregator: DocumentCaptureListener2, private val mscEngineWrapper: MscEngineWrapper) : TypedMscCallback(CaptureEventType.TRACKING_ENTRY) {
    override fun Callback() {
        val type = mscEngineWrapper.readInt(TrackingParameter.DOCUMENT_LOCATION.code)
        // Doubles are narrowed to Float for Point, and a null read stays null; points 1 to 4
        // become top left, top right, bottom right and bottom left.
        val x1v = mscEngineWrapper.readDouble(TrackingParameter.TRACKING_X1.code)?.toFloat()
        val y1v = mscEngineWrapper.readDouble(TrackingParameter.TRACKING_Y1.code)?.toFloat()
        val x2v = mscEngineWrapper.readDouble(TrackingParameter.TRACKING_X2.code)?.toFloat()
        val y2v = mscEngineWrapper.readDouble(TrackingParameter.TRACKING_Y2.code)?.toFloat()
        val x3v = mscEngineWrapper.readDouble(TrackingParameter.TRACKING_X3.code)?.toFloat()
        val y3v = mscEngineWrapper.readDouble(TrackingParameter.TRACKING_Y3.code)?.toFloat()
        val x4v = mscEngineWrapper.readDouble(TrackingParameter.TRACKING_X4.code)?.toFloat()
        val y4v = mscEngineWrapper.readDouble(TrackingParameter.TRACKING_Y4.code)?.toFloat()
        // If any of the nine values is null, the whole event is dropped, including the ESF
        // analytics step.
        if (NullChecks.allNotNull(type, x1v, y1v, x2v, y2v, x3v, y3v, x4v, y4v)) {
            val topLeft = Point(x1v!!, y1v!!)
            val topRight = Point(x2v!!, y2v!!)
            val bottomRight = Point(x3v!!, y3v!!)
            val bottomLeft = Point(x4v!!, y4v!!)
            val requestedESFAnalyticsValue = mscEngineWrapper.readString(DocumentProperty.DOCUMENT_ESF_ANALYTICS.code)
            // ESF analytics are optional: with no string, the corners are still reported.
            requestedESFAnalyticsValue?.let {
                val eSFAnalytics = com.google.gson.Gson().fromJson(it, EsfFrameInfo::class.java)
                aggregator.onQualityChecked(eSFAnalytics)
            }
            // Document location codes reported by the engine
            val page = when(type!!) {
                256 -> DocumentPageType.MRZ
                257 -> DocumentPageType.DATAPAGE
                258 -> DocumentPageType.PHOTO
                else -> DocumentPageType.UNKNOWN
            }
            // Sent after any quality callback; a location code outside 256 to 258, such as 0, is
            // reported as UNKNOWN.
            aggregator.onDocumentCornersDetected(page, topLeft, topRight, bottomRight, bottomLeft)
        }
    }
}
