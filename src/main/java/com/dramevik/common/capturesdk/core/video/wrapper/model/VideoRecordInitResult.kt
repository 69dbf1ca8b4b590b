/*
 * Sealed base for createVideoRecorder outcomes, such as VideoRecordInitFailure.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

sealed class VideoRecordInitResult
