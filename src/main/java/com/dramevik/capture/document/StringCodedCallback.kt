/*
 * Turns the engine's string-coded event into an MRZ line read. The line number is taken from the
 * label and the line text from the MRZ string.
 */
package com.dramevik.capture.document

internal class StringCodedCallback(
    private val aggregator: DocumentCaptureListener2,
    private val mscEngineWrapper: MscEngineWrapper
) : TypedMscCallback(CaptureEventType.STRING_CODED) {
    override fun Callback() {
        val label = mscEngineWrapper.readString(QualityProperty.LABEL.code)
        val mrzString = mscEngineWrapper.readString(QualityProperty.MRZ_STRING.code)
        if (NullChecks.allNotNull(label, mrzString)) {
            label!!
                .takeIf { it.contains("MRZLine") }
                ?.replace("MRZLine", "")
                ?.toInt()
                ?.let {
                    aggregator.onMrzLineRead(mrzString!!, it)
                    // The end of the MRZ read is signalled after every single line that is
                    // delivered.
                    aggregator.onMrzReadEnd()
                }
        }
    }
}
