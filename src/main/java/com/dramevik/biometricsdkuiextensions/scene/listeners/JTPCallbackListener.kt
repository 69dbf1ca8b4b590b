/*
 * Three update overloads, told apart only by parameter type, carry the target count with
 * stability, the current point and the target point.
 */
package com.dramevik.biometricsdkuiextensions.scene.listeners

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint

/** What the engine reports during a join-the-points challenge. */
interface JTPCallbackListener {
    fun update(targetsNumber: Int, stability: Int)
    fun update(currentPoint: Cr2dCurrentPoint)
    fun update(targetPoint: Cr2dTargetPoint)
}
