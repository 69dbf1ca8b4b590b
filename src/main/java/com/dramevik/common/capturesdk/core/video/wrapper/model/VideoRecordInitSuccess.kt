/*
 * The single success value of VideoRecordInitResult, so callers can compare by identity.
 */
package com.dramevik.common.capturesdk.core.video.wrapper.model

object VideoRecordInitSuccess : VideoRecordInitResult()
