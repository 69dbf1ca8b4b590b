/*
 * One liveness frame update: preview width, sequence progress, target and pointer positions,
 * stability and display flags, each possibly absent.
 */
package com.dramevik.facecapturesdk

data class LivenessActiveResponse(
    val previewWidth: Int?,
    val sequenceCount: Int?,
    val sequenceCurrent: Int?,
    val targetX: Int?,
    val targetY: Int?,
    val targetRadius: Int?,
    val currentX: Int?,
    val currentY: Int?,
    val targetNumber: Int?,
    val stability: Int?,
    val displayTarget: Boolean?,
    val displayCurrent: Boolean?
)
