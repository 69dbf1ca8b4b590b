package com.dramevik.common.capturesdk.core.uhdManagement

import morpho.urt.msc.models.RTImage

/** Tells whether a camera frame is a correct image. */
interface FrameVerifier {
    suspend fun checkFrame(rtImage: RTImage): Boolean
}
