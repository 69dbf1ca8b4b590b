/*
 * Encodes a raw image buffer to JPEG through the native MorphoImageConvert library. When
 * AnalyticsLogger is initialized, it then logs a compression event with the input size, the output
 * size and the elapsed time. Any failure, including a NoSuchMethodError from the native binding,
 * is logged and returns null.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.analytics.event.Compression
import com.dramevik.smartsdk.analytics.event.CompressionMethod
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import android.util.Log
import morpho.rt.imageconvert.MorphoImageConvert

internal object JpegEncoder {

    @JvmStatic
    fun encodeJpeg(
        colorSpace: ColorSpace,
        width: Long,
        height: Long,
        stride: Int,
        scale: Float,
        buffer: ByteArray,
        quality: Float
    ): ByteArray? {
        // Both native libraries are loaded on every call, before any native method is used.
        System.loadLibrary("MorphoImageConvert")
        System.loadLibrary("c++_shared")

        val startTimestamp: Long
        val encodeJpeg: ByteArray
        try {
            startTimestamp = System.currentTimeMillis()

            // Width and height are narrowed to Int, and the caller's buffer is then attached to
            // the created image.
            val image = createImage(
                colorSpace,
                width.toInt(),
                height.toInt(),
                stride,
                scale
            )
            image.buffer = buffer
            // Quality is a fraction. For example, 0.5 becomes 50 on the converter's integer scale,
            // with any remainder truncated.
            encodeJpeg =
                MorphoImageConvert.RAWToJPG(unwrapImage(image), (quality * 100).toInt())
        } catch (e: NoSuchMethodError) {
            Log.e("JpegEncoder", "JPEG encoding failed", e)
            return null
        } catch (e: Exception) {
            Log.e("JpegEncoder", "JPEG encoding failed", e)
            return null
        }

        // The elapsed time covers image setup and encoding but not library loading.
        val endTimestamp = System.currentTimeMillis()
        val event = CaptureEvent2(
            OperationType.COMPRESSION,
            Compression(
                buffer.size,
                encodeJpeg.size,
                endTimestamp - startTimestamp,
                CompressionMethod.JPEG
            )
        )
        // The compression event is only sent to the logger when logging is enabled
        if (AnalyticsLogger.initialized) {
            AnalyticsLogger.logger.log(event.eventType.eventName, event.data)
        }
        return encodeJpeg
    }
}
