/*
 * Abstract listener base that makes the corner, cropping-point and MRZ-line callbacks final
 * no-ops, so subclasses cannot override them and implement only the rest.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.model.Point
import com.dramevik.common.capturesdk.core.utils.CroppingPoints

abstract class DocumentCaptureAdapter : DocumentCaptureListener2 {
    final override fun onDocumentCornersDetected(
        location: DocumentPageType,
        point1: Point,
        point2: Point,
        point3: Point,
        point4: Point,
    ) {
    }

    final override fun onCroppingPointsChanged(points: CroppingPoints) {}

    final override fun onMrzLineRead(mrzLine: String, lineIndex: Int) {}
}
