package com.dramevik.smartsdk.analytics.event

import com.dramevik.capture.finger.api.model.FingerBox
import com.google.gson.annotations.SerializedName

/**
 * The capture engine's account of the fingers in the captured hand (its JSON string parameter
 * 204825): each finger's box, by its centre as the engine reports boxes, in a preview of
 * previewWidth × previewHeight.
 */
data class MscFingers(
    @SerializedName("fingers") val fingers: List<MscFinger>?,
    @SerializedName("previewWidth") val previewWidth: Int,
    @SerializedName("previewHeight") val previewHeight: Int
) {
    data class MscFinger(
        @SerializedName("x") val x: Int,
        @SerializedName("y") val y: Int,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("orientation") val orientation: Int
    )

    /** The boxes by their top-left corner, as the finger tracking gives them; none without fingers. */
    fun toFingerBoxes(): List<FingerBox> = fingers.orEmpty().map {
        FingerBox(it.x - it.width / 2, it.y - it.height / 2, it.width, it.height, previewWidth, previewHeight, it.orientation)
    }
}
