/*
 * Reads the analytics buffer and hands it to the aggregator as raw bytes, then as text.
 */
package com.dramevik.facecapturesdk

internal class AnalyticsFlushTask(
    private val aggregator: CaptureListener2,
    private val mscWrapper: MscWrapper
) : TypedCallback(CaptureEventCode.ANALYTICS) {

    override fun Callback() {
        // No buffer means no callbacks.
        val analyticsData = mscWrapper.getRtvBuffer(AnalyticsMetadataKey.ANALYTICS.code) ?: return
        aggregator.onAnalyticsData(analyticsData.data)
        aggregator.onCaptureInfo(String(analyticsData.data))
    }
}
