/*
 * Turns the engine's join-the-points events into changes on the scene's target views, pointer view
 * and drawing view. Targets are addressed by index, and an index outside the scene's targets does
 * nothing. Joined points collect in nodes, and the optional pointerNode is appended last; the
 * whole polyline is redrawn after every change. drawStartingPointAt resets nodes and so begins a
 * run. destroy clears both, empties the drawing and hides the covering view.
 */
package com.dramevik.biometricsdkuiextensions.scene.face.jointhepoints

import android.view.View
import com.dramevik.biometricsdkuiextensions.model.common.Point
import com.dramevik.biometricsdkuiextensions.model.common.Position
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingNone
import com.dramevik.biometricsdkuiextensions.model.drawing.DrawingPolyline
import com.dramevik.biometricsdkuiextensions.scene.SceneDrawer
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.animator.DefaultCaptureSceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.animator.SceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.scene.target.TargetView
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene

/**
 * Draws the join-the-points challenge on the scene's target views (index 0 is the starting point,
 * index n the target numbered n) and its pointer. Engine points are scaled to the scene, shifted by
 * the paddings around the preview and by half the margin the scale was computed with. Joined
 * targets are linked by a dotted line that ends at the pointer.
 */
internal class JoinThePointsSceneDrawer(
    scale: Scale2D,
    sceneView: Scene,
    private val sceneSettings: JoinThePointsSceneSettings,
    private val margin: Int
) : SceneDrawer(scale, sceneView), JoinThePointsDrawer {

    /**
     * Centres of the joined points in join order, starting with the starting point.
     * drawStartingPointAt clears the list and re-adds target 0, and updateTargetNodes appends to
     * it.
     */
    private val nodes = mutableListOf<Position>()
    /**
     * Centre of the pointer at the last join, drawn as the line's final point. It stays null until
     * updatePointerNode runs with an index of 0 or more.
     */
    private var pointerNode: Position? = null

    private val targets: List<TargetView> get() = sceneView.retrieveTargetViews()

    /**
     * Half the margin on each axis, scaled like the positions and truncated to Int. For example,
     * margin 40 with scale (1.5, 2.0) gives (30, 40).
     */
    private val marginOffset: Pair<Int, Int>
        get() = Pair((margin * scale.x / 2).toInt(), (margin * scale.y / 2).toInt())

    override fun animator(): SceneAnimator =
        DefaultCaptureSceneAnimator(sceneView.retrieveCoveringView(), sceneView.retrieveDrawingView())

    override fun onStart() {
        sceneView.retrievePointerView().disable()
    }

    override fun destroy() {
        nodes.clear()
        pointerNode = null
        sceneView.retrieveDrawingView().passDrawingData(DrawingNone())
        sceneView.retrieveCoveringView().visibility = View.GONE
    }

    /**
     * getOrNull turns an out-of-range index, including a negative one, into null, so each caller's
     * ?. chain skips its work.
     */
    private fun target(index: Int): TargetView? = targets.getOrNull(index)

    private fun place(position: Position) = rescalePosition(position)

    fun drawStartingPointAt(point: Point) {
        val position = rescalePosition(point)
        // The starting point is placed on target 0 and also becomes the pointer's origin. nodes is
        // rebuilt only afterwards, from target 0's placed position, so its first entry is the
        // starting point's centre.
        target(0)?.setStartingPoint()?.updatePosition(position, getLeftPadding(), getTopPadding(), marginOffset)
        sceneView.retrievePointerView().updateOriginPosition(position)
        nodes.clear()
        target(0)?.let { nodes.add(centreOf(it.position(), it.radius())) }
    }

    fun setStartingPointSizeAndShow() {
        target(0)?.setStartingPointSizeAndShow(scale.x)
    }

    /** Moves the end of the dotted line to the pointer, once the target at [index] is joined. */
    fun updatePointerNode(index: Int) {
        if (index < 0) return
        // The centre uses the pointer view's own radius, not a target's. An index below 0 leaves
        // the line unchanged.
        pointerNode = centreOf(sceneView.retrievePointerView().position(), pointer = true)
        drawLine()
    }

    /** Adds the target at [index] to the joined ones. */
    fun updateTargetNodes(index: Int) {
        target(index)?.let { nodes.add(centreOf(it.position(), it.radius())) }
        drawLine()
    }

    private fun drawLine() {
        val points = nodes + listOfNotNull(pointerNode)
        sceneView.retrieveDrawingView().passDrawingData(
            DrawingPolyline(points, sceneSettings.pointerSettings.solidColor)
        )
    }

    /**
     * Positions are top-left corners, so adding the radius on both axes gives the centre. For
     * example, top-left (100, 200) with radius 30 gives (130, 230).
     */
    private fun centreOf(topLeft: Position, radius: Float = 0f, pointer: Boolean = false): Position {
        val r = if (pointer) sceneView.retrievePointerView().radius() else radius
        return Position(topLeft.x + r, topLeft.y + r)
    }

    override fun drawStability(stability: Int, targetIndex: Int) {
        target(targetIndex)?.updateStability(stability)
    }

    override fun drawTargetAt(position: Point, targetIndex: Int) {
        target(targetIndex)
            ?.updatePosition(rescalePosition(position), getLeftPadding(), getTopPadding(), marginOffset)
            ?.spawn(targetIndex)
    }

    override fun drawTargetReadyToCapture(targetIndex: Int) {
        target(targetIndex)?.setActive()
    }

    override fun drawTargetCaptured(targetIndex: Int) {
        target(targetIndex)?.setCaptured()
    }

    override fun drawTargetPointing(targetIndex: Int) {
        target(targetIndex)?.pointed()
    }

    override fun drawTargetNoMorePointed(targetIndex: Int) {
        target(targetIndex)?.notPointed()
    }

    /**
     * Pointer positions go through place as floats; the Point overload converts its ints and
     * delegates here.
     */
    override fun drawPointerAt(position: Position) {
        sceneView.retrievePointerView()
            .updatePosition(place(position), getLeftPadding(), getTopPadding(), marginOffset)
    }

    override fun drawPointerAt(position: Point) {
        drawPointerAt(Position(position.x, position.y))
    }

    override fun drawPointerCollisionWithActiveTarget() {
        sceneView.retrievePointerView().pointerOverActiveTarget()
    }

    override fun drawPointerNoCollisionWithActiveTarget() {
        sceneView.retrievePointerView().pointerLeftActiveTarget()
    }

    /** Sizes the target at [targetIndex] to the engine's [radius]. */
    override fun setTargetSize(targetIndex: Int, radius: Int) {
        // The engine gives a radius and the view takes a diameter, so the value is doubled before
        // scaling. For example, radius 25 becomes size 50, with scale.x passed along.
        target(targetIndex)?.setSizeAndShow(radius * 2, scale.x)
    }

    override fun animateCaptureFailure(targetIndex: Int, endCallback: () -> Unit) {
        target(targetIndex)?.captureFailureIcon()
        animator.animateCaptureFailure(sceneView.retrieveRootView(), endCallback)
    }

    override fun animateTimeoutFailure(targetIndex: Int, endCallback: () -> Unit) {
        target(targetIndex)?.captureFailureIcon()
        animator.animateTimeout(sceneView.retrieveRootView(), endCallback)
    }

    override fun animateSuccess(endCallback: () -> Unit) {
        // Skips index 0, the starting point, and sets the success icon on every other target.
        targets.drop(1).forEach { it.captureSuccessIcon() }
        animator.animateCaptureSuccess(sceneView.retrieveRootView(), endCallback)
    }

    override fun pointerVisible() {
        sceneView.retrievePointerView().enable()
    }

    override fun pointerInvisible() {
        sceneView.retrievePointerView().disable()
    }
}
