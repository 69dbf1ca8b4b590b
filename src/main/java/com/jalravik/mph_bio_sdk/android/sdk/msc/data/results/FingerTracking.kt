package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

/**
 * FingerTracking
 *
 * Define the detected finger rectangle
 *
 * @property rect detected finger rectangle
 * @property previewRect rectangle of the previewed image
 * @property orientationRect orientation of the detected finger
 * @property quality quality of the detected finger[FingerQuality]
 */
class FingerTracking(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    previewRight: Int,
    previewBottom: Int,
    orientRect: Int,
    val quality: FingerQuality
) {
    val orientationRect: Int
    val rect: Rect
    val previewRect: Rect

    init {
        // rect keeps the coordinates exactly as given, in left, top, right, bottom order.
        this.rect = Rect(left, top, right, bottom)
        // The preview rectangle always starts at the origin. For example, previewRight 640 and
        // previewBottom 480 give Rect(0, 0, 640, 480).
        previewRect = Rect(0, 0, previewRight, previewBottom)
        orientationRect = orientRect
    }
}
