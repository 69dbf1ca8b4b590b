/*
 * Adapts a morpho.rt.imageconvert.Image to the SDK Image interface: every getter reads the wrapped
 * object, only the color space is converted, and setBuffer writes into the wrapped image, which
 * micImage hands back.
 */
package com.jalravik.mph_bio_sdk.android.sdk.common.image

import com.dramevik.capturesdk.toSdkColorSpace

class MicImage(
    private val image: morpho.rt.imageconvert.Image,
) : Image {

    override fun width(): Int = image.width

    override fun height(): Int = image.height

    override fun resolutionDPI(): Float = image.resolutionDPI

    override fun stride(): Int = image.stride

    override fun colorSpace(): ColorSpace = toSdkColorSpace(image.colorSpace)

    override fun getBuffer(): ByteArray = image.buffer

    override fun setBuffer(value: ByteArray) {
        image.buffer = value
    }

    fun micImage(): morpho.rt.imageconvert.Image = image
}
