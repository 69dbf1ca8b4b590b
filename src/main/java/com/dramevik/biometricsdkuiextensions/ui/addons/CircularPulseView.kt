/*
 * Draws concentric, fading circles that grow outward from a neutral circle, either once or in an
 * endless loop. Callers first pass the settings (wave count, alpha range, color) and then the
 * neutral radius with margin; together these fix the circle sizes and resize the view itself. Each
 * start rebuilds the child circles from scratch, colours them, and builds one scale-and-fade
 * animator per child. The animators play together in a fresh AnimatorSet, staggered so the waves
 * follow one another, and stopping ends the set and removes the children.
 */
package com.dramevik.biometricsdkuiextensions.ui.addons

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.dramevik.biometricsdkuiextensions.R
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PulseAnimationSettings

class CircularPulseView : FrameLayout, PulseView {

    internal var waves = 0
    private var startingRadius = 0f
    private var endingRadius = 0f
    private var minAlpha = 0f
    private var maxAlpha = 0f
    private var deltaAlpha = 0f

    /**
     * COLOR_NONE leaves the colour that the pulse_circle drawable already has.
     */
    private var color = COLOR_NONE
    private var animatorSet = AnimatorSet()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun applySettings(settings: PulseAnimationSettings) {
        settings.apply {
            setWaves(this)
            this@CircularPulseView.minAlpha = minAlpha
            this@CircularPulseView.maxAlpha = maxAlpha
            this@CircularPulseView.color = color
        }
    }

    override fun passNeutralRadiusWithMargin(radius: Float, margin: Float) {
        calculateRadiusesAndResize(radius, margin)
    }

    override fun singlePulse() {
        // Ignored while the last built set is started or running, so repeated calls don't restart
        // the pulse.
        if (!animatorSet.isStarted && !animatorSet.isRunning) {
            reset()
            addPulsingViews()
            applyColor()
            prepareAnimation()
            animatorSet.start()
        }
    }

    override fun startPulsing() {
        if (!animatorSet.isStarted && !animatorSet.isRunning) {
            reset()
            addPulsingViews()
            applyColor()
            prepareAnimations()
            animatorSet.start()
        }
    }

    override fun stopPulsing() {
        // end() moves every animator to its final values before the child circles are removed.
        if (animatorSet.isStarted && animatorSet.isRunning) {
            animatorSet.end()
            animatorSet.cancel()
            reset()
        }
    }

    private fun forEachWave(action: (View) -> Unit) {
        for (i in (0..(childCount - 1))) {
            val view = getChildAt(i)
            action.invoke(view)
        }
    }

    private fun forEachWaveWithIndex(action: (View, Int) -> Unit) {
        for (i in (0..(childCount - 1))) {
            val view = getChildAt(i)
            action.invoke(view, i)
        }
    }

    private fun setWaves(settings: PulseAnimationSettings) {
        waves = settings.waves
        // Alpha steps evenly from minAlpha to maxAlpha across the waves. For example, minAlpha
        // 0.2, maxAlpha 0.8 and 4 waves give a step of 0.2 and alphas 0.2, 0.4, 0.6, 0.8; a single
        // wave gets a step of 0 and just minAlpha.
        deltaAlpha = if (waves > 1) (settings.maxAlpha - settings.minAlpha) / (waves - 1) else 0f
    }

    private fun calculateRadiusesAndResize(neutralRadius: Float, pulsingMargin: Float) {
        // Example: neutral radius 100 and margin 25 give a starting radius of 80 and an ending
        // radius of 125 * 0.92 = 115.
        startingRadius = neutralRadius * MIN_RADIUS_SCALE
        endingRadius = (neutralRadius + pulsingMargin) * MAX_RADIUS_SCALE
        resize()
    }

    private fun resize() {
        // Skipped while the ending radius is still 0. Otherwise the view becomes a square as wide
        // as the largest wave, 230 px in the example above. The existing layoutParams are edited,
        // so they must already be set.
        if (endingRadius != 0f) {
            val radius = (endingRadius * 2).toInt()
            layoutParams.height = radius
            layoutParams.width = radius
        }
    }

    private fun prepareAnimations() {
        preparePulsingAnimation(repeat = true)
    }

    private fun prepareAnimation() {
        preparePulsingAnimation(repeat = false)
    }

    private fun preparePulsingAnimation(repeat: Boolean) {
        val animatorList = mutableListOf<Animator>()

        // Extra scale per wave, chosen so the last wave ends exactly at endingRadius. With 80, 115
        // and 3 waves, (115 / 80 - 1) / 3 ≈ 0.146, which gives target scales of about 1.146, 1.292
        // and 1.4375, and 80 * 1.4375 = 115.
        val waveSpace = (endingRadius / startingRadius - 1) / waves
        val fadeOutAnimation = PropertyValuesHolder.ofFloat("alpha", 0f)

        forEachWaveWithIndex { view, index ->
            val changeRatio = (1.0f + waveSpace + waveSpace * index)
            val xChangeStartingScaleAnimation = PropertyValuesHolder.ofFloat("scaleX", changeRatio)
            val yChangeStartingScaleAnimation = PropertyValuesHolder.ofFloat("scaleY", changeRatio)

            val circleAnimation =
                ObjectAnimator.ofPropertyValuesHolder(view, fadeOutAnimation, xChangeStartingScaleAnimation, yChangeStartingScaleAnimation)

            // Waves start one after another, spread over a single animation cycle
            val delay = (index * (ANIMATION_DURATION_MS / waves))
            val animator = when (repeat) {
                true -> setupInfiniteCircleAnimation(circleAnimation, delay)
                false -> setupSingleCircleAnimation(circleAnimation, delay)
            }
            animatorList.add(animator)
        }

        animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
    }

    internal fun setupInfiniteCircleAnimation(circleAnimation: ObjectAnimator, delay: Long): ObjectAnimator {
        circleAnimation.apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = ANIMATION_DURATION_MS
            startDelay = delay
        }
        return circleAnimation
    }

    internal fun setupSingleCircleAnimation(circleAnimation: ObjectAnimator, delay: Long): ObjectAnimator {
        circleAnimation.apply {
            duration = ANIMATION_DURATION_MS
            startDelay = delay
        }
        return circleAnimation
    }

    private fun applyColor() {
        // Each child's background is cast to GradientDrawable, which matches what addPulsingViews
        // gives it.
        if (color != COLOR_NONE) {
            forEachWave { view ->
                (view.background as GradientDrawable).setColor(color)
            }
        }
    }

    private fun reset() {
        removeAllViews()
    }

    private fun addPulsingViews() {
        if (shouldAddPulsingViews()) {
            // Every circle starts at the starting diameter, and growth comes only from the scale
            // animation. The index sets each wave's starting alpha, and all of them animate down
            // to 0.
            val diameter = (startingRadius * 2).toInt()
            repeat(waves) { index ->
                val alpha = minAlpha + deltaAlpha * index
                val pulsingOuterCircle = View(context)
                (resources.getDrawable(R.drawable.pulse_circle) as GradientDrawable).run {
                    setSize(diameter, diameter)
                    pulsingOuterCircle.background = this
                }
                pulsingOuterCircle.apply {
                    layoutParams = paramsForSize(diameter)
                    this.alpha = alpha
                }
                addView(pulsingOuterCircle)
            }
        }
    }

    private fun paramsForSize(size: Int): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            width = size
            height = size
            gravity = Gravity.CENTER
        }
    }

    private fun shouldAddPulsingViews(): Boolean {
        // Circles are only added when none exist and the radius has been passed in. Starting
        // before passNeutralRadiusWithMargin therefore builds no circles and an empty animation
        // set.
        return childCount == 0 && startingRadius != 0f
    }

    companion object {
        private const val MAX_RADIUS_SCALE = 0.92F
        private const val MIN_RADIUS_SCALE = 0.80F

        private const val COLOR_NONE = -1

        private const val ANIMATION_DURATION_MS: Long = 1000
    }
}
