/*
 * Turns each LivenessActiveResponse into deduplicated events for the aggregator: a mirrored
 * pointer position, per-target state and the number of targets. onResult runs three independent
 * checks on every response, skipping a check when allNonNull fails for the fields it reads. Each
 * check emits only when its values differ from what was last sent. Target state lives in the
 * targets map keyed by target number and is changed through updateTarget, which also sets
 * currentTarget, the value then emitted. All fields persist across calls for the life of the
 * instance, and entries are never removed from targets here.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.model.PointerInfo
import com.dramevik.capture.face.api.model.TargetInfo

class LivenessResponseProcessor(private val aggregator: CaptureListener2) : ResultListener {

    /**
     * Last pointer sent to the aggregator; while it is null, the first complete pointer always
     * goes out.
     */
    private var lastPointer: PointerInfo? = null
    /**
     * Set when target 0 is first stored; while true, only target 0 is marked current. Cleared when
     * target 0 arrives without matching sequenceCurrent.
     */
    private var firstTargetShown = false
    private var currentTarget: TargetInfo? = null
    private val targets = HashMap<Int, TargetInfo>()

    /**
     * Both start at -1, so the first response carrying stability and sequence count emits unless
     * both values are themselves -1.
     */
    private var lastStability: Int = -1
    private var lastSequenceCount: Int = -1

    override fun onResult(livenessActiveResponse: LivenessActiveResponse) {
        // Mirror the x coordinate against the preview width
        if (allNonNull(livenessActiveResponse.previewWidth, livenessActiveResponse.currentX, livenessActiveResponse.currentY, livenessActiveResponse.displayCurrent)) {

            // Mirrors x against the preview width: width 480 and currentX 100 give pointerX 380.
            val pointerX = livenessActiveResponse.previewWidth!! - livenessActiveResponse.currentX!!
            val pointerY = livenessActiveResponse.currentY!!
            val show = livenessActiveResponse.displayCurrent!!
            val lastPointer = lastPointer
            val shouldUpdate = lastPointer == null ||
                lastPointer.x != pointerX ||
                lastPointer.y != pointerY ||
                lastPointer.show != show

            if (shouldUpdate) {
                this.lastPointer = PointerInfo(pointerX, pointerY, show)
                aggregator.onPointerInfo(PointerInfo(pointerX, pointerY, show))
            }
        }

        if (allNonNull(
                livenessActiveResponse.previewWidth,
                livenessActiveResponse.targetX,
                livenessActiveResponse.targetY,
                livenessActiveResponse.targetRadius,
                livenessActiveResponse.displayTarget,
                livenessActiveResponse.targetNumber,
                livenessActiveResponse.stability,
            )
        ) {
            val targetX = livenessActiveResponse.previewWidth!! - livenessActiveResponse.targetX!!
            val targetNumber = livenessActiveResponse.targetNumber!!
            // sequenceCurrent is nullable and not part of the check above; when it is null, no
            // target counts as current.
            val isCurrentTarget = targetNumber == livenessActiveResponse.sequenceCurrent
            val targetY = livenessActiveResponse.targetY!!
            val targetRadius = livenessActiveResponse.targetRadius!!
            val displayTarget = livenessActiveResponse.displayTarget!!
            val stability = livenessActiveResponse.stability!!

            val updated = updateTarget(
                targetX,
                targetY,
                targetRadius,
                displayTarget,
                targetNumber,
                stability,
                isCurrentTarget
            )

            if (updated) {
                currentTarget?.let {
                    aggregator.onTargetInfo(it)
                }
            }
        }

        if (allNonNull(livenessActiveResponse.stability, livenessActiveResponse.sequenceCount)) {
            val stability = livenessActiveResponse.stability!!
            val sequenceCount = livenessActiveResponse.sequenceCount!!

            // Emit only when stability or sequence count has changed.
            val stabilityChanged = lastStability != stability || lastSequenceCount != sequenceCount
            lastSequenceCount = sequenceCount
            lastStability = stability

            if (stabilityChanged) {
                // Fires even when only stability moved, so listeners can receive the same count
                // several times in a row.
                aggregator.onNumberOfTargets(sequenceCount)
            }
        }
    }

    private fun updateTarget(
        targetX: Int,
        targetY: Int,
        targetRadius: Int,
        displayTarget: Boolean,
        targetNumber: Int,
        stability: Int,
        isCurrent: Boolean
    ): Boolean {
        // Clamps stability to 0..100 and scales it to 0..1: 42 gives 0.42, 150 gives 1.0, -5 gives
        // 0.0.
        val completeness = stability.coerceIn(0, 100) / 100f

        if (targetNumber == 0 && !isCurrent) {
            firstTargetShown = false
        }

        // Once target 0 has been shown, only target 0 is current, whatever sequenceCurrent says;
        // otherwise the response's own match decides.
        val currentValue = if (firstTargetShown) {
            targetNumber == 0
        } else {
            isCurrent
        }

        // A target number not yet stored is inserted and reported as changed, whatever its other
        // values.
        if (targets.isEmpty() || !targets.containsKey(targetNumber)) {
            if (targetNumber == 0) {
                // A newly stored target 0 is always marked current and turns on firstTargetShown.
                currentTarget = TargetInfo(
                    targetX,
                    targetY,
                    displayTarget,
                    targetRadius,
                    targetNumber,
                    completeness,
                    true
                )

                targets[targetNumber] = currentTarget!!

                firstTargetShown = true
            } else {
                // Any other new target starts as not current; currentValue only reaches it when a
                // later response takes the update branch below.
                currentTarget = TargetInfo(
                    targetX,
                    targetY,
                    displayTarget,
                    targetRadius,
                    targetNumber,
                    completeness,
                    false
                )

                targets[targetNumber] = currentTarget!!
            }

            return true
        } else {
            // An existing target is replaced only when its current flag, visibility, position,
            // radius or completeness differs from the incoming values.
            val shouldUpdate = targets[targetNumber]?.let {
                it.current != currentValue ||
                    it.show != displayTarget ||
                    it.x != targetX ||
                    it.y != targetY ||
                    it.radius != targetRadius ||
                    isCompletenessChanged(it, completeness)
            } ?: true

            if (shouldUpdate) {
                currentTarget = TargetInfo(
                    targetX,
                    targetY,
                    displayTarget,
                    targetRadius,
                    targetNumber,
                    completeness,
                    currentValue
                )

                targets[targetNumber] = currentTarget!!

                return true
            }
        }

        return false
    }

    /**
     * Exact float comparison; because completeness is stability divided by 100, any integer
     * stability change within 0..100 counts.
     */
    private fun isCompletenessChanged(targetInfo: TargetInfo, completeness: Float) = targetInfo.completeness != completeness
}
