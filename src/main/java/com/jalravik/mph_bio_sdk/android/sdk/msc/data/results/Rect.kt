package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

/** A rectangle in preview pixels, by its edges. */
data class Rect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    val width: Int get() = right - left
    val height: Int get() = bottom - top
}
