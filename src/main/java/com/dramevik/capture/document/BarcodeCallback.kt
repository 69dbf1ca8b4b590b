/*
 * Turns a barcode engine event into an aggregator call carrying the raw buffer bytes, their text
 * form and the barcode type.
 */
package com.dramevik.capture.document

internal class BarcodeCallback(
    private val aggregator: DocumentCaptureListener2,
    private val mscEngineWrapper: MscEngineWrapper
): TypedMscCallback(CaptureEventType.BARCODE) {
    override fun Callback() {
        val label = mscEngineWrapper.readString(SdkPropertyKey.LABEL.code)
        // A null label means PDF417; any label other than the PDF417 name means QR.
        val barcodeType = label?.let {
            when (it) {
                "BARCODE_TYPE_PDF417" -> BarcodeType.PDF417
                else -> BarcodeType.QR
            }
        } ?: BarcodeType.PDF417

        mscEngineWrapper.readBuffer(SdkPropertyKey.BUFFER.code)?.let { buffer ->
            val encoded = String(buffer.data)
            aggregator.onBarcodeRead(buffer.data, encoded, barcodeType)
        }
    }
}
