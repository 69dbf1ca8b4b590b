/*
 * Failed video generation result; error falls back to a generic message.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

data class VideoRecordFailure(
    val error: String? = "Cannot generate video",
) : VideoRecordResult()
