/*
 * Pairs the ids of the frames to inspect with the resolution those frames are expected to have.
 */
package com.dramevik.common.capturesdk.core.uhdManagement.model

internal data class FrameVerifierConfiguration(
    val framesIdToCheck: List<Int>,
    val expectedFrameResolution: Resolution
)
