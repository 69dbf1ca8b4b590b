/*
 * Draws a pointer in a scene that either pulses or turns to follow movement. applySettings must
 * run first: it sets the background image and tint, picks pulsing or tracking mode and stores the
 * collision action. updatePosition and the target callbacks read those lateinit fields and throw
 * if they are still unset. Positions passed in are treated as the pointer's centre, and a tracking
 * pointer faces along the direction from its stored origin to that centre.
 */
package com.dramevik.biometricsdkuiextensions.ui.scene.pointer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dramevik.biometricsdkuiextensions.R
import com.dramevik.biometricsdkuiextensions.databinding.UiextensionPointerLayoutBinding
import com.dramevik.biometricsdkuiextensions.model.common.Position
import com.dramevik.biometricsdkuiextensions.model.common.Vector2
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerCollisionAction
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerType
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PulseAnimationSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.SceneElement

internal class Pointer : SceneElement, PointerView {

    /**
     * Inflates the layout with this view as parent, exposing the pulse view and the background
     * image.
     */
    private val binding: UiextensionPointerLayoutBinding =
        UiextensionPointerLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var originPosition: Position = Position(0f, 0f)
    private lateinit var type: PointerType
    private lateinit var collisionAction: PointerCollisionAction

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Sets rotation to the angle Vector2.angle gives between the origin-to-position vector and the
     * positive x axis.
     */
    private fun changeRotation(position: Position, origin: Position) {
        val positionVector = Vector2.fromPositions(origin, position)
        val referenceVector = Vector2(1f, 0f)
        rotation = Vector2.angle(positionVector, referenceVector)
    }

    private fun hidePointer() {
        visibility = INVISIBLE
    }

    private fun prepareAndStartPulseAnimation() {
        val maxSize = resources.getDimension(R.dimen.default_pointer_pulse_max_size)
        val minSize = resources.getDimension(R.dimen.default_pointer_pulse_min_size)
        // The margin is the room the pulse grows between its smallest and largest size, e.g. max
        // 40 and min 24 give 16.
        val requiredMargin = maxSize - minSize
        binding.pulseView.apply {
            passNeutralRadiusWithMargin(maxSize, requiredMargin)
            startPulsing()
        }
    }

    private fun preparePulsingPointer(settings: PulseAnimationSettings) {
        binding.pulseView.applySettings(settings)
        prepareAndStartPulseAnimation()
        type = PointerType.PULSING
    }

    private fun prepareTrackingPointer() {
        binding.pulseView.visibility = INVISIBLE
        type = PointerType.TRACKING
    }

    private fun showPointer() {
        visibility = VISIBLE
    }


    override fun applySettings(settings: PointerSettings) {
        setAppearance(settings.imageResourceId, settings.solidColor)
        // Only PULSING and TRACKING assign type; any other value leaves it unset.
        when(settings.type) {
            PointerType.PULSING -> preparePulsingPointer(settings.pulseAnimationSettings)
            PointerType.TRACKING -> prepareTrackingPointer()
            else -> { }
        }

        collisionAction = settings.collisionAction
    }

    override fun changePosition(position: Position, offsetX: Int, offsetY: Int, margin: Pair<Int, Int>) {
        // Centres the view on position, then shifts it; e.g. position (100, 200), size 40×40, zero
        // offsets and margin (5, 10) give x 85 and y 190.
        x = position.x - width / 2f + offsetX + margin.first
        y = position.y - height / 2f + offsetY + margin.second
    }

    override fun disable() {
        hide()
        isEnabled = false
        binding.pulseView.stopPulsing()
    }

    override fun enable() {
        show()
        isEnabled = true
        // Restarts the pulse animation on every enable, whatever the pointer type.
        prepareAndStartPulseAnimation()
    }

    override fun enabled(): Boolean {
        return isEnabled
    }

    /**
     * Only the HIDE action reacts, undoing pointerOverActiveTarget by showing the pointer again.
     */
    override fun pointerLeftActiveTarget() {
        when (collisionAction) {
            PointerCollisionAction.HIDE ->
                showPointer()
            else -> {}
        }
    }

    override fun pointerOverActiveTarget() {
        when (collisionAction) {
            PointerCollisionAction.HIDE ->
                hidePointer()
            else -> {}
        }
    }

    override fun position(): Position {
        return Position(x, y)
    }

    override fun radius(): Float {
        // Treats the pointer as a circle as wide as its laid-out width, so this is zero before
        // layout.
        return width / 2f
    }

    override fun setAppearance(imageResourceId: Int, solidColor: Int) {
        binding.pointerBackground.apply {
            setBackgroundResource(imageResourceId)
            // Tints the drawable just set from the resource, so this must follow
            // setBackgroundResource.
            background.setTint(solidColor)
        }
    }

    override fun updateOriginPosition(position: Position) {
        originPosition = position
    }

    override fun updatePosition(position: Position, offsetX: Int, offsetY: Int, margin: Pair<Int, Int>) {
        changePosition(position, offsetX, offsetY, margin)
        // Rotation uses the raw position, not the shifted x and y.
        if (type == PointerType.TRACKING) changeRotation(position, originPosition)
    }
}
