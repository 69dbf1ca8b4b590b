/*
 * Turns the engine's buffer-coded event into a barcode read on the listener. The barcode type
 * comes from the engine's label string, and the raw buffer bytes are passed on as data.
 */
package com.dramevik.capture.document

import morpho.urt.msc.models.RTBuffer

internal class BufferCodedCallback(
    private val aggregator: DocumentCaptureListener2,
    private val mscEngineWrapper: MscEngineWrapper
) : TypedMscCallback(CaptureEventType.BUFFER_CODED) {
    override fun Callback() {
        // A label equal to "BARCODE_TYPE_PDF417" gives PDF417, any other non-null label gives QR,
        // and a null label falls back to PDF417.
        val type = mscEngineWrapper
            .readString(SdkPropertyKey.LABEL.code)
            ?.let { if (it == "BARCODE_TYPE_PDF417") BarcodeType.PDF417 else BarcodeType.QR }
            ?: BarcodeType.PDF417
        val buffer: RTBuffer? = mscEngineWrapper.readBuffer(SdkPropertyKey.BUFFER.code)
        // When the engine returns no buffer, the listener is not called. The text form decodes the
        // bytes with the platform default charset.
        buffer?.let {
            aggregator.onBarcodeRead(
                it.data,
                String(it.data),
                type
            )
        }
    }
}
