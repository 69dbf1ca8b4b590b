package com.dramevik.common.capturesdk.core.engine

/**
 * Improved barcode detection uses ML Kit's barcode scanner; it is on only when ML Kit is in the
 * app (engine parameter 197910).
 */
class ImprovedDetectionValidator {
    enum class Mode(val value: Int) { DISABLED(0), ENABLED(1) }

    fun improvedDetection(): Mode = try {
        Class.forName(ML_KIT_SCANNING)
        Mode.ENABLED
    } catch (e: ClassNotFoundException) {
        Mode.DISABLED
    }

    private companion object {
        const val ML_KIT_SCANNING = "com.google.mlkit.vision.barcode.BarcodeScanning"
    }
}
