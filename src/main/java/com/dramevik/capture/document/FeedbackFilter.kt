/*
 * Holds one capture feedback per cycle and forwards it through a DataStreamFilter to a
 * FeedbackListener. offerFeedback keeps only the first issue until flushPendingFeedback pushes it
 * into the filter and clears it. A coroutine collecting the filter output calls dispatchFeedback
 * on the main dispatcher, which delivers only while enabled. enable and disable start and cancel
 * that job.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.FeedbackListener
import com.dramevik.capture.document.api.model.CaptureFeedback
import com.dramevik.common.capturesdk.core.utils.DataStreamFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class FeedbackFilter(
    private val coroutineScope: CoroutineScope,
    private val valueFilter: DataStreamFilter<CaptureFeedback>,
) {
    private var listener: FeedbackListener? = null
    private var lastFeedback: CaptureFeedback? = null
    private var enabled: Boolean = false

    /**
     * Collection starts at construction, but nothing is delivered until enable() sets enabled.
     */
    private var job: Job? = startFeedbackJob()

    fun flushPendingFeedback() {
        // Without a listener, the pending feedback stays stored instead of being flushed.
        if (listener != null) {
            lastFeedback?.let {
                valueFilter.input(it)
            }
            lastFeedback = null
        }
    }

    private fun startFeedbackJob(): Job {
        return coroutineScope.launch {
            valueFilter.output()
                    .onEach { feedback ->
                        dispatchFeedback(feedback)
                    }.flowOn(Dispatchers.Main).collect()
        }
    }

    internal fun dispatchFeedback(feedback: CaptureFeedback){
        if(enabled == true)
            listener?.onFeedback(feedback)
    }

    fun setListener(feedbackListener: FeedbackListener) {
        listener = feedbackListener
    }

    fun offerFeedback(info: CaptureFeedback) {
        // only report the first feedback issue
        if (lastFeedback == null) {
            lastFeedback = info
        }
    }

    /**
     * Also cancels the job, so enable() must be called to resume delivery.
     */
    fun reset() {
        lastFeedback = null
        disable()
    }

    fun enable() {
        // Restarts collection only after disable or reset has cancelled it.
        if(job == null ){
            job = startFeedbackJob()
        }
        enabled = true
    }

    fun disable() {
        enabled = false
        job?.cancel()
        job = null
    }
}
