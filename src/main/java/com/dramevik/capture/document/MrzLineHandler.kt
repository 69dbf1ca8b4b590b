/*
 * On an MRZ_LINE event, reads the line text and its line number from the engine and passes both to
 * the aggregator.
 */
package com.dramevik.capture.document

internal class MrzLineHandler(private val aggregator: DocumentCaptureListener2, private val mscEngineWrapper: MscEngineWrapper) : TypedMscCallback(CaptureEventType.MRZ_LINE) {
    override fun Callback() {
        val line = mscEngineWrapper.readString(QualityProperty.MRZ_LINE.code)
        val number = mscEngineWrapper.readInt(QualityProperty.MRZ_LINENUM.code)
        mscEngineWrapper.readInt(QualityProperty.MRZ_CONSORANK.code)
        // The event is skipped if either read returns null.
        if (NullChecks.allNotNull(line, number)) {
            aggregator.onMrzLineRead(line!!, number!!)
        }
    }
}
