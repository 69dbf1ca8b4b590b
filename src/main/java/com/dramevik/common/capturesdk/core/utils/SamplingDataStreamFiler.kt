/*
 * Values put in go to a shared flow with room for 16 pending values. sample emits, once per
 * period, the latest value seen in that period. shareIn starts sampling at once in the given
 * scope, so all collectors share one sampled stream.
 */
package com.dramevik.common.capturesdk.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.shareIn

/** Lets through at most one value a period: the latest one put in during that period. */
@OptIn(FlowPreview::class)
class SamplingDataStreamFiler<T>(periodMs: Long, scope: CoroutineScope) : DataStreamFilter<T> {
    private val inputs = MutableSharedFlow<T>(extraBufferCapacity = BUFFER)
    private val sampled = inputs.sample(periodMs).shareIn(scope, SharingStarted.Eagerly)

    override fun input(value: T) {
        // tryEmit does not suspend; when the buffer is full it returns false and the value is
        // dropped.
        inputs.tryEmit(value)
    }

    override fun output(): Flow<T> = sampled

    private companion object {
        const val BUFFER = 16
    }
}
