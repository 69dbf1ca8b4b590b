/*
 * Runs a join-the-points face challenge scene by turning the capture SDK's target, pointer and
 * stability callbacks into drawing calls on the scene drawer. Target callbacks size, place and
 * select targets. Pointer callbacks place the starting point once, then move the pointer either
 * directly or through the interpolator, whose output comes back through
 * onInterpolatedPositionReceived. Stability callbacks fill the active target and mark the last one
 * captured. Per-run state sits in LocalCaptureInformation and the two starting-point flags, and
 * stop and destroy both clear it.
 */
package com.dramevik.biometricsdkuiextensions.scene.face.jointhepoints

import com.dramevik.biometricsdkuiextensions.model.common.Point
import com.dramevik.biometricsdkuiextensions.model.common.Position
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.scene.face.FaceCaptureSceneController
import com.dramevik.biometricsdkuiextensions.scene.listeners.JTPCallbackListener
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsCaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint
import kotlin.math.abs

@Suppress("TooManyFunctions")
internal class JoinThePointsSceneController(
    sceneView: SceneView,
    settings: JoinThePointsCaptureSettings
) : FaceCaptureSceneController(sceneView, settings), JTPCallbackListener {

    /**
     * Set on the first displayed pointer position, so the starting point is placed only once per
     * run.
     */
    private var startingPointSet = false
    /**
     * Set on the first displayed target, so the starting point is sized and shown only once per
     * run.
     */
    private var startingPointSizeSet = false

    private val captureInformation = LocalCaptureInformation()

    /**
     * Holds the last target reported with isCurrent. Pointer updates use it for the hit test, and
     * it stays null until such a target arrives.
     */
    internal var currentTarget: Cr2dTargetPoint? = null
        private set
    private val jtpSettings = captureSettings as JoinThePointsCaptureSettings

    companion object {
        private const val DEFAULT_SCALE = 1f
        private const val MARGIN_DP = 50
    }

    /**
     * Installs a drawer at scale 1 so sceneDrawer exists before prepareDrawer replaces it with the
     * measured scale.
     */
    init {
        sceneDrawer = JoinThePointsSceneDrawer(
            scale = Scale2D(DEFAULT_SCALE, DEFAULT_SCALE),
            sceneView = sceneView,
            sceneSettings = settings.sceneSettings as JoinThePointsSceneSettings,
            margin = marginDp
        )
    }

    /**
     * The first call with a zero stored count records the total and hides the overlay. If
     * targetsNumber is zero, this repeats on every call.
     */
    override fun update(targetsNumber: Int, stability: Int) {
        if (captureInformation.targetsCount == 0) {
            captureInformation.targetsCount = targetsNumber
            sceneView.hideOverlay()
        }
        whenChallengeIsRunning {
            if (activeTarget != -1) {
                // Stability must be exactly 100 to count as connected; markTarget later reads this
                // flag.
                if (stability == 100) {
                    captureInformation.isActiveTargetConnected = true
                }
                pointsDrawer.drawStability(stability, activeTarget)
                // Only the final target completes here, because activeTarget holds the number
                // after properTargetNumber. With 3 targets, the last one is numbered 3 and matches
                // targetsNumber 3.
                setLastTargetAsCaptured(targetsNumber, stability)
            }
        }
    }

    override fun update(currentPoint: Cr2dCurrentPoint) =
        whenChallengeIsRunning {
            if (currentPoint.shouldDisplay()) {
                sceneView.hideFeedback()
                val cp = Point(currentPoint.x, currentPoint.y)
                placeStartingPointAndEnablePointerIfUnset(cp)
                // With interpolation on, the pointer is drawn later in
                // onInterpolatedPositionReceived rather than here.
                if (jtpSettings.useInterpolation) {
                    interpolator.input(Position(cp.x, cp.y))
                } else {
                    pointsDrawer.drawPointerAt(cp)
                    updateDottedLineNodeAfterFirstTargetJoined()
                }
                // The hit test uses the raw SDK position even when the drawn pointer is
                // interpolated.
                currentTarget?.also {
                    animateTargetIfPointed(
                        pointerPosition = Point(currentPoint.x, currentPoint.y),
                        targetPoint = it
                    )
                }
            }
        }

    override fun update(targetPoint: Cr2dTargetPoint) =
        whenChallengeIsRunning {
            if (targetPoint.shouldDisplay()) {
                resizeStartingPointIfUnset()
                // The drawer's target numbers are the SDK numbers plus one, so SDK target 2 is
                // drawn as target 3.
                val number = properTargetNumber(targetPoint.number)
                pointsDrawer.setTargetSize(number, targetPoint.radius)
                pointsDrawer.drawTargetAt(Point(targetPoint.x, targetPoint.y), number)
                if (targetPoint.isCurrent) {
                    currentTarget = targetPoint
                    setNewCurrentTargetIfChanged(number)
                }
                // Must run before targetIndex is incremented, since markTarget compares the index
                // as it stands before this target is counted.
                markTarget(targetPoint)
                captureInformation.targetIndex++
            }
        }

    private fun setLastTargetAsCaptured(targetNumber: Int, stability: Int) {
        if (activeTarget == targetNumber && stability == 100) {
            updateTargetNodesAfterJoin()
            pointsDrawer.drawTargetCaptured(activeTarget)
        }
    }

    /**
     * Redraws only on a change, so repeated reports of the same current target do not restart its
     * ready animation.
     */
    internal fun setNewCurrentTargetIfChanged(targetNumber: Int) {
        if (activeTarget != targetNumber) {
            activeTarget = targetNumber
            pointsDrawer.drawTargetReadyToCapture(activeTarget)
        }
    }

    internal fun animateTargetIfPointed(pointerPosition: Point, targetPoint: Cr2dTargetPoint) {
        if (targetPointed(
                pointer = pointerPosition,
                target = Point(targetPoint.x, targetPoint.y),
                radius = targetPoint.radius
            )
        ) {
            pointsDrawer.drawTargetPointing(properTargetNumber(targetPoint.number))
            pointsDrawer.drawPointerCollisionWithActiveTarget()
        } else {
            pointsDrawer.drawPointerNoCollisionWithActiveTarget()
            pointsDrawer.drawTargetNoMorePointed(properTargetNumber(targetPoint.number))
        }
    }

    private fun showOverlay() {
        with(jtpSettings.sceneSettings as JoinThePointsSceneSettings) {
            if (overlaySettings.showOverlay) {
                sceneView.showOverlay()
            } else
                sceneView.hideOverlay()
        }
    }

    private fun cleanController() {
        captureInformation.reset()
        currentTarget = null
        startingPointSet = false
        startingPointSizeSet = false
    }

    /**
     * Places the starting point at the first displayed pointer position.
     */
    internal fun placeStartingPointAndEnablePointerIfUnset(cp: Point) {
        if (!startingPointSet) {
            (sceneDrawer as JoinThePointsSceneDrawer).drawStartingPointAt(cp)
            pointsDrawer.pointerVisible()
            startingPointSet = true
        }
    }

    internal fun resizeStartingPointIfUnset() {
        if (!startingPointSizeSet) {
            (sceneDrawer as JoinThePointsSceneDrawer).setStartingPointSizeAndShow()
            startingPointSizeSet = true
        }
    }

    internal fun properTargetNumber(targetNumber: Int) = targetNumber + 1

    internal fun markTarget(targetPoint: Cr2dTargetPoint) {
        // The middle clause means targetIndex >= targetsCount. With 3 targets, indexes 0 to 2 are
        // skipped, and from the fourth displayed target update on, a non-current target captures a
        // connected active target.
        if (!targetPoint.isCurrent
            && !(captureInformation.targetIndex <= captureInformation.targetsCount - 1)
            && captureInformation.isActiveTargetConnected
        ) {
            updateTargetNodesAfterJoin()
            pointsDrawer.drawTargetCaptured(activeTarget)
            // Clearing the flag stops the same join from being drawn again on the next target
            // update.
            captureInformation.isActiveTargetConnected = false
        }
    }

    /**
     * This is a square hit test, not a circle. A pointer offset by (10, 10) from a target of
     * radius 10 still counts as pointing.
     */
    private fun targetPointed(pointer: Point, target: Point, radius: Int) =
        abs(pointer.x - target.x) <= radius && abs(pointer.y - target.y) <= radius

    internal val pointsDrawer: JoinThePointsDrawer
        get() = sceneDrawer as JoinThePointsDrawer

    internal fun updateDottedLineNodeAfterFirstTargetJoined() {
        // Once activeTarget is above zero, the dotted line is drawn toward the node before the
        // active target. With activeTarget 2, node 1 is used.
        if (activeTarget > 0) (sceneDrawer as
                JoinThePointsSceneDrawer).updatePointerNode(activeTarget - 1)
    }

    private fun updateTargetNodesAfterJoin() {
        (sceneDrawer as JoinThePointsSceneDrawer).updateTargetNodes(activeTarget)
    }

    /**
     * Replacing the drawer discards the one created in init. The interpolator output is hooked
     * here so that interpolated positions reach the new drawer.
     */
    override fun prepareDrawer(scale: Scale2D) {
        sceneDrawer =
            JoinThePointsSceneDrawer(
                scale = scale,
                sceneView = sceneView,
                margin = marginDp,
                sceneSettings = captureSettings.sceneSettings as JoinThePointsSceneSettings
            )
        if (jtpSettings.useInterpolation) {
            interpolator.output(::onInterpolatedPositionReceived)
        }
    }

    internal fun onInterpolatedPositionReceived(position: Position) {
        whenChallengeIsRunning {
            pointsDrawer.drawPointerAt(position)
            updateDottedLineNodeAfterFirstTargetJoined()
        }
    }

    override fun destroy() {
        super.destroy()
        cleanController()
    }

    /**
     * In this method and captureSuccess, the base handling runs before the drawer animation.
     */
    override fun captureFailure(onDisplayFinish: () -> Unit) {
        whenChallengeIsRunning {
            super.captureFailure(onDisplayFinish)
            pointsDrawer.animateCaptureFailure(activeTarget, onDisplayFinish)
        }
    }

    /**
     * When the challenge is running, the timeout animation runs before the base handling.
     */
    override fun captureTimeout(onDisplayFinish: () -> Unit) {
        whenChallengeIsRunning {
            pointsDrawer.animateTimeoutFailure(activeTarget, onDisplayFinish)
            super.captureTimeout(onDisplayFinish)
        }
        // When the scene was never prepared, nothing is drawn and the callback fires at once.
        whenSceneNotPrepared {
            onDisplayFinish.invoke()
            super.captureTimeout(onDisplayFinish)
        }
    }

    override fun captureSuccess(onDisplayFinish: () -> Unit) {
        whenChallengeIsRunning {
            super.captureSuccess(onDisplayFinish)
            pointsDrawer.animateSuccess(onDisplayFinish)
        }
    }

    /**
     * The interpolator is started before the preview, so pointer positions that arrive early are
     * not lost.
     */
    override suspend fun onPreviewStarted() {
        if (jtpSettings.useInterpolation) {
            interpolator.start()
        }
        showOverlay()
        super.onPreviewStarted()
    }

    /**
     * The interpolator is stopped before cleanup so that no late positions are drawn after the
     * state is reset.
     */
    override fun stop() {
        if (jtpSettings.useInterpolation) {
            interpolator.stop()
        }
        super.stop()
        cleanController()
    }

    override fun prepareScene() {
        sceneView.prepareScene(jtpSettings.sceneSettings, jtpSettings.targetCount)
    }

    override val marginDp: Int
        get() = MARGIN_DP

    /**
     * Holds per-run counters. targetIndex counts every displayed target update, and targetsCount
     * stays zero until the first stability update.
     */
    private data class LocalCaptureInformation(
        var isActiveTargetConnected: Boolean = false,
        var targetIndex: Int = 0,
        var targetsCount: Int = 0
    ) {

        fun reset() {
            isActiveTargetConnected = false
            targetsCount = 0
            targetIndex = 0
        }
    }
}
