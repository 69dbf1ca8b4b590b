package com.dramevik.capture.document.api.model

/** Outcome reported to the listeners: [Success] or [Failure]. */
sealed class Result

/** Advice shown to the user while a page is being captured. */
enum class CaptureFeedback {
    FLIP_DOCUMENT, GLARE, BLUR, LOW_LIGHT, BAD_CAMERA_ANGLE, DOCUMENT_TOO_CLOSE, DOCUMENT_TOO_FAR, OK
}

enum class DocumentSide { FRONT, BACK }

enum class Gender { MALE, FEMALE, UNSPECIFIED }

enum class DocumentRegion { DOCUMENT, MRZ, UNKNOWN }

data class Point(val x: Float, val y: Float)

/** The four corners of a tracked region, in the order the engine gives them. */
data class Position(val topLeft: Point, val topRight: Point, val bottomRight: Point, val bottomLeft: Point)

data class TrackingData(val region: DocumentRegion, val position: Position)

/** Decoded driving-licence (USDL) data. */
class UsdlResultData
