/*
 * Base drawer for a Scene. It scales positions by a 2D factor and computes the padding that
 * centres the surface inside the scene. Each subclass supplies its own SceneAnimator, which is
 * created once at construction.
 */
package com.dramevik.biometricsdkuiextensions.scene

import com.dramevik.biometricsdkuiextensions.model.common.Point
import com.dramevik.biometricsdkuiextensions.model.common.Position
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.ui.animator.SceneAnimator
import com.dramevik.biometricsdkuiextensions.ui.scene.view.Scene

abstract class SceneDrawer (val scale: Scale2D, val sceneView: Scene) : Drawer {

    /**
     * Set in the base constructor, so an animator() override runs before subclass properties exist
     * and may only use scale and sceneView.
     */
    protected val animator: SceneAnimator = animator()

    abstract fun animator(): SceneAnimator

    /**
     * Multiplies each axis by the scale: (0.5, 0.25) with scale (720, 1280) gives (360, 320).
     */
    protected fun rescalePosition(position: Point): Position {
        return Position(
            x = position.x * scale.x,
            y = position.y * scale.y
        )
    }

    protected fun rescalePosition(position: Position): Position {
        return Position(
            x = position.x * scale.x,
            y = position.y * scale.y
        )
    }

    /**
     * Half the width gap, truncated: a scene of 1080 and a surface of 720 give 180. The result is
     * negative when the surface is wider than the scene.
     */
    protected fun getLeftPadding(): Int {
        return (
            (sceneView.sceneSize.first.toFloat() - sceneView.surfaceSize.first.toFloat()) / 2
        ).toInt()
    }

    protected fun getTopPadding(): Int {
        val topPadding = (
            sceneView.sceneSize.second.toFloat() - sceneView.surfaceSize.second.toFloat()

            ) / 2
        return topPadding.toInt()
    }

    companion object {
        val DEFAULT_SCENE_SIZE = Scale2D(x = 720f, y = 1280f)
    }

}
