/*
 * On a finger-captured event, reads the current image and three integer parameters from the MSC
 * controller and reports them together as one FingerImage to the aggregator.
 */
package com.dramevik.fingercapturesdk

internal class FingerCapturedListener(
    private val msc: MscController,
    private val aggregator: CaptureEventListener
) : MscCallbackBase(FingerEvent.FINGER_CAPTURED) {
    override fun Callback() {
        getType().name
            val image = msc.getImage()
            val fingerIndex = msc.getIntParam(204818)
            val imageQuality = msc.getIntParam(197895)
            // The code is matched against FingerPosition codes, and an unknown code yields null.
            val localisation = msc.getIntParam(197892)?.let { code ->
                FingerPosition.values().firstOrNull { it.code == code }
            }
            // If any value is null, no FingerImage is reported for this event.
            if (allNonNull(image, fingerIndex, imageQuality, localisation))
                aggregator.onFingerTracked(
                    FingerImage(image = image!!, fingerIndex = fingerIndex!!, imageQuality = imageQuality!!, localisation = localisation!!)
                )
    }
}
