/*
 * Records one successful face capture attempt with its image count, movement counts and remote
 * flag.
 */
package com.dramevik.smartsdk.analytics.event

import com.dramevik.smartsdk.analytics.Result

/**
 * Status defaults to SUCCESS and ovalSize to null, so both may be left out when the other fields
 * are named.
 */
data class FaceCaptureSuccess(
    val mode: String,
    val status: Result = Result.SUCCESS,
    val duration: Long,
    val imageCount: Int,
    val phoneMovements: Int,
    val noFaceMovements: Int,
    val attemptGroupUuid: String,
    val attemptNumber: Int,
    val securityLevel: String,
    val datFiles: List<String>,
    val remote:Boolean,
    val ovalSize: OvalSize ?= null,
    val mscAnalytics: MscAnalytics
)
