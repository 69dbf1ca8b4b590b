/*
 * Successful generation result holding the output path from the recorder.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

data class VideoRecordSuccess(
    val path: String,
) : VideoRecordResult()
