/*
 * Common parent of RecordingSuccess and RecordingFailure, which generateVideo returns.
 */
package com.dramevik.common.capturesdk.core.video

sealed class VideoRecordingResult
