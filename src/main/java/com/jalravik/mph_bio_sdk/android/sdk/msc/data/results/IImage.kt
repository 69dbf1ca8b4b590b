package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results

import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace

/** A captured picture: its raw pixels and layout, quality and label, the matcher's view of it and JPEG forms. */
interface IImage {
    val buffer: ByteArray?
    val stride: Int
    val width: Long
    val height: Long
    val colorSpace: ColorSpace
    val resolution: Float
    var imageQuality: Int
    var label: String?
    val image: com.jalravik.rt.MorphoLite.Image

    fun toJPEG(): ByteArray?

    fun toJPEG(quality: Float): ByteArray?
}
