/*
 * Sealed base for generateVideo outcomes, such as VideoRecordSuccess.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

sealed class VideoRecordResult
