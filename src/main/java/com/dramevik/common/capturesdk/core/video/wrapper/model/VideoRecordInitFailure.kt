/*
 * Failed recorder creation, carrying a message with a generic default.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

data class VideoRecordInitFailure(
    val message: String = "Can not create video recorder",
) : VideoRecordInitResult()
