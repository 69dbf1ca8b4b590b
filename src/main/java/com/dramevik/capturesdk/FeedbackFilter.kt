/*
 * Passes document-capture feedback to a listener through a DataStreamFilter. Construction launches
 * a coroutine that collects the filter's output and hands each item to pushFeedbackToListener.
 * That method delivers it on the main dispatcher only while enabled is true and a listener is set.
 * stop clears enabled and cancels the collector.
 */
package com.dramevik.capturesdk

import com.dramevik.common.capturesdk.core.utils.DataStreamFilter
import com.dramevik.common.capturesdk.core.utils.SamplingDataStreamFiler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class FeedbackFilter (
    coroutineScope: CoroutineScope,
    val filter :DataStreamFilter<DocCaptureInfo>
    ){
    /**
     * JvmOverloads lets Java pass only the period. The default filter is a SamplingDataStreamFiler
     * built from that period and the same scope.
     */
    @JvmOverloads
    constructor(
        feedbackFrequencyMs: Long,
        coroutineScope:CoroutineScope = CoroutineScope(Dispatchers.Default),
        valueFilter: DataStreamFilter<DocCaptureInfo> = SamplingDataStreamFiler(feedbackFrequencyMs,coroutineScope)
    ) : this (coroutineScope, valueFilter)

    var listener: DocumentCaptureFeedbackListener? = null
    var lastInfo: DocCaptureInfo? = null
    var enabled = false
    private var job: Job?

    init {
        // Collection starts during construction. Because enabled starts false, items emitted
        // before it is set are dropped.
        job = coroutineScope.launch {
           filter.output().onEach { feedback ->
                    feedback.name
                    pushFeedbackToListener(feedback)
                }.collect()
        }
    }

    /**
     * Reads listener and enabled when each item arrives. The Main context switch makes the
     * collector wait for the callback before taking the next item.
     */
    internal suspend fun pushFeedbackToListener(feedback: DocCaptureInfo) {
        listener?.let {
            if (enabled)
                withContext(Dispatchers.Main) {
                    it.onCaptureInfo(feedback)
                }
        }
    }

    fun stop() {
        enabled = false
        job?.cancel()
        job = null
    }
}
