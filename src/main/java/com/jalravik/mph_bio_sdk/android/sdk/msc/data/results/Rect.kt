package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

/** A rectangle in preview pixels, by its origin and size. */
data class Rect(val x: Int, val y: Int, val width: Int, val height: Int)
