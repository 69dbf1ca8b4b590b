/*
 * Draws one tappable-looking point on a scene and moves it through visual states: hidden after
 * construction, sized and shown, spawned with a delayed scale-in, active, captured, and finally
 * marked as success or failure. Settings come in through passSettings and passResultSettings and
 * are read again whenever a state changes, so both should be passed before the state calls that
 * depend on them. The boolean flags make sizing, positioning and spawning take effect only once,
 * and make pointing toggle rather than restart. Most public methods return this as a TargetView so
 * calls can be chained.
 */
package com.dramevik.biometricsdkuiextensions.ui.scene.target

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dramevik.biometricsdkuiextensions.R
import com.dramevik.biometricsdkuiextensions.databinding.UiextensionTargetLayoutBinding
import com.dramevik.biometricsdkuiextensions.model.common.Position
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TargetSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TargetSettingsBuilder
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TextSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.SceneElement
import kotlin.math.max

class Target : SceneElement, TargetView {

    private val binding: UiextensionTargetLayoutBinding
    /**
     * Starts as builder defaults; applySettings is not run from the constructors, so the
     * configured appearance appears only after passSettings.
     */
    private var settings: TargetSettings
    /**
     * Each flag below guards a one-shot or toggling action; resized is shared by both sizing
     * methods, so whichever runs first wins.
     */
    private var spawned = false
    private var pointed = false
    private var positioned = false
    private var resized = false
    /**
     * Stays null until passResultSettings; the capture icon methods do nothing while it is null.
     */
    private var resultSettings: ResultSettings? = null
    private val progressAnimationResId: Int

    constructor(context: Context) : super(context) {
        binding = UiextensionTargetLayoutBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        settings = TargetSettingsBuilder().build()
        progressAnimationResId = R.raw.progress_animation
        // The target is inflated hidden and only becomes visible through one of the size-and-show
        // methods.
        hide()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = UiextensionTargetLayoutBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        settings = TargetSettingsBuilder().build()
        progressAnimationResId = R.raw.progress_animation
        hide()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = UiextensionTargetLayoutBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        settings = TargetSettingsBuilder().build()
        progressAnimationResId = R.raw.progress_animation
        hide()
    }

    /**
     * The progress animation is loaded here, so the value callbacks added later in setActive
     * attach to an animation that is already set.
     */
    private fun applySettings(): TargetView {
        setAppearance(settings.notSelectedImageId, settings.notSelectedSolidColor)
        with(binding.pulseView) {
            applySettings(settings.pulseAnimation)
        }
        applyProgressAnimation(settings.progressColor)
        return this
    }

    /**
     * The lambdas read settings each time Lottie evaluates them, so a later passSettings changes
     * the tint without calling setActive again.
     */
    override fun setActive(): TargetView {
        setAppearance(settings.selectedImageId, settings.selectedImageSolidColor)
        val anim = binding.progressStabilityAnimation
        with(anim) {
            visibility = View.VISIBLE
            addValueCallback(
                KeyPath("Shape Layer 1", "**"),
                LottieProperty.COLOR_FILTER
            ) { PorterDuffColorFilter(settings.selectedImageSolidColor, PorterDuff.Mode.SRC) }
            addValueCallback(
                KeyPath("Shape Layer 1", "**"),
                LottieProperty.OPACITY
            ) {
                // Opacity follows the alpha channel of the selected color, so a fully transparent
                // color hides the shape layer.
                Color.alpha(
                    settings.selectedImageSolidColor
                )
            }
        }
        whenPulseAnimationConfigured {
            binding.pulseView.startPulsing()
        }
        startCurrentMark()
        return this
    }

    /**
     * Order matters: the current mark is stopped and the scale reset before the captured look and
     * opacity are applied, leaving no enlarged or animated leftovers.
     */
    override fun setCaptured(): TargetView {
        stopCurrentMark()
        with(binding.txtNumber) {
            visibility = View.GONE
        }
        notPointed()
        setAppearance(settings.capturedImageId, settings.capturedImageSolidColor)
        whenPulseAnimationConfigured {
            binding.pulseView.stopPulsing()
        }
        binding.backgroundImage.setAlpha(settings.capturedOpacity)
        binding.txtNumber.setAlpha(settings.capturedOpacity)
        binding.progressStabilityAnimation.visibility = View.INVISIBLE
        return this
    }

    override fun setStartingPoint(): TargetView {
        setAppearance(settings.startingPointImageId, settings.startingPointSolidColor)
        return this
    }

    /**
     * The solid layer gets both a color filter and the color's own alpha, since SRC mode alone
     * would not carry that transparency onto the drawable's alpha.
     */
    override fun setAppearance(backgroundResId: Int, solidColor: Int) {
        binding.backgroundImage.setBackgroundResource(backgroundResId)
        binding.backgroundImageSolidColor.background.setColorFilter(
            solidColor,
            PorterDuff.Mode.SRC
        )
        binding.backgroundImageSolidColor.background.setAlpha(Color.alpha(solidColor))
    }

    /**
     * The Lottie progress takes a fraction while the other indicator takes the raw value;
     * stability 50 gives 50 and 0.5.
     */
    override fun updateStability(stability: Int): TargetView {
        binding.progressStability.setProgress(stability.toFloat())
        binding.progressStabilityAnimation.setProgress(stability.toFloat() / 100.0f)
        return this
    }

    /**
     * Requires passResultSettings first; otherwise the call is a no-op and the target keeps its
     * current look.
     */
    override fun captureSuccessIcon(): TargetView {
        this.resultSettings?.let { result ->
            with(binding) {
                progressStability.visibility = View.GONE
                progressStabilityAnimation.visibility = View.GONE
                setAppearance(result.successImageResourceId, result.successImageSolidColor)
            }
        }
        return this
    }

    /**
     * Unlike the success path, this also hides the label, resets pointing scale, stops pulsing and
     * stops the current mark.
     */
    override fun captureFailureIcon(): TargetView {
        this.resultSettings?.let { result ->
            notPointed()
            with(binding) {
                txtNumber.visibility = View.GONE
                progressStability.visibility = View.GONE
                progressStabilityAnimation.visibility = View.GONE

                setAppearance(result.failureImageResourceId, result.failureImageSolidColor)
                whenPulseAnimationConfigured {
                    pulseView.stopPulsing()
                }
            }
            stopCurrentMark()
        }
        return this
    }

    /**
     * This callback tints a different shape layer from the one setActive tints, so the base
     * progress color and the selected color can differ.
     */
    private fun applyProgressAnimation(color: Int) {
        val animationDrawable = binding.progressStabilityAnimation
        animationDrawable.setAnimation(progressAnimationResId)
        animationDrawable.addValueCallback(
            KeyPath("Shape Layer 3", "**"),
            LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(color, PorterDuff.Mode.SRC) }
        binding.progressStability.visibility = GONE
    }

    /**
     * Only this path sets typeface and a 15sp size; bindNumber keeps whatever the layout defines.
     */
    override fun bindText(text: String): TargetView {
        if (shouldBindText(TextSettings.LABELS_ONLY)) {
            with(binding.txtNumber) {
                typeface = Typeface.SANS_SERIF
                setTextSize(TypedValue.COMPLEX_UNIT_SP, REGULAR_TEXT_FONT_SIZE)
                setText(text)
            }
        }
        return this
    }

    override fun bindNumber(number: Int): TargetView {
        if (shouldBindText(TextSettings.NUMBERS_ONLY)) {
            binding.txtNumber.setText(number.toString())
        }
        return this
    }

    override fun updatePosition(
        position: Position,
        horizontalPadding: Int,
        verticalPadding: Int,
        margin: Pair<Int, Int>
    ): TargetView {
        changePosition(position, horizontalPadding, verticalPadding, margin)
        return this
    }

    /**
     * Runs only once; a second call, or a call after setStartingPointSizeAndShow, leaves the size
     * unchanged.
     */
    override fun setSizeAndShow(size: Int, scale: Float): TargetView {
        if (!resized) {
            // The margin is one eighth of the size, rounded down. Example: size = 80 gives margin 10
            // and a total size of 90, and with scale = 2 the padding is 5 * 2 = 10.
            val margin = calculateTargetMargin(size)
            val targetSizeWithMargin = size + margin
            val targetPaddingWithMargin = (margin / 2f) * scale
            setSize(
                targetSizeWithMargin,
                targetSizeWithMargin,
                scale
            )
            applyTargetBackgroundMargin(targetPaddingWithMargin.toInt())
            // The radius is given in scaled units: half of the margined size times scale.
            binding.pulseView.passNeutralRadiusWithMargin(
                (targetSizeWithMargin * scale) / 2,
                targetPaddingWithMargin
            )
            show()
            resized = true
        }
        return this
    }

    override fun setStartingPointSizeAndShow(scale: Float): TargetView {
        if (!resized) {
            // Each axis gets its own margin. Example: width 160 and height 80 give margins 20 and
            // 10, a 180 by 90 view, and with scale 1 a padding of max(5, 10) = 10.
            val heightMargin = calculateTargetMargin(settings.startingPointSize.heightInPixels)
            val widthMargin = calculateTargetMargin(settings.startingPointSize.widthInPixels)
            val targetWidthWithMargin = settings.startingPointSize.widthInPixels + widthMargin
            val targetHeightWithMargin = settings.startingPointSize.heightInPixels + heightMargin
            val targetPaddingWithMargin = max((heightMargin / 2f) * scale, (widthMargin / 2f) * scale)
            setSize(
                targetWidthWithMargin,
                targetHeightWithMargin,
                scale
            )
            applyTargetBackgroundMargin(targetPaddingWithMargin.toInt())
            // The starting point shows no pulse or progress animation, unlike a regular target.
            binding.pulseView.visibility = INVISIBLE
            binding.progressStabilityAnimation.visibility = INVISIBLE
            show()
            resized = true
        }
        return this
    }

    override fun setTextColor(color: Int): TargetView {
        binding.txtNumber.setTextColor(color)
        return this
    }

    /**
     * Returns the view's x and y, which changePosition sets to the top-left corner rather than the
     * center it was given.
     */
    override fun position(): Position {
        return Position(x, y)
    }

    /**
     * Only the first call animates; the index staggers targets, e.g. index 3 waits 600 ms before
     * its 800 ms scale-in.
     */
    override fun spawn(index: Int): TargetView {
        if (!spawned) {
            spawned = true
            playSpawnScale(index)
        }
        return this
    }

    override fun passResultSettings(resultSettings: ResultSettings): TargetView {
        this.resultSettings = resultSettings
        return this
    }

    /**
     * Uses the unscaled width, so the radius ignores the 1.3 pointing scale.
     */
    override fun radius(): Float {
        return width / 2f
    }

    override fun passSettings(settings: TargetSettings): TargetView {
        this.settings = settings
        this.applySettings()
        return this
    }

    /**
     * The flag keeps repeated calls from restarting the 500 ms grow animation on every frame.
     */
    override fun pointed(): TargetView {
        if (!pointed) {
            pointed = true
            increaseScale()
        }
        return this
    }

    override fun notPointed(): TargetView {
        if (pointed) {
            pointed = false
            resetScale()
        }
        return this
    }

    override fun view(): View {
        return acquireView()
    }

    /**
     * With zero waves the pulse view is never started or stopped.
     */
    private fun whenPulseAnimationConfigured(action: () -> Unit) {
        if (settings.pulseAnimation.waves > 0) {
            action()
        }
    }

    /**
     * Scale is zeroed before animating so the target grows from nothing; the pulse fires only
     * after the scale-in ends.
     */
    private fun playSpawnScale(pos: Int) {
        scaleX = 0f
        scaleY = 0f
        animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(SPAWN_SCALE_TIME)
            .setStartDelay(pos * SPAWN_DELAY)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.pulseView.singlePulse()
                }
            })
            .start()
    }

    private fun increaseScale() {
        animate()
            .scaleX(SCALE_POINTED)
            .scaleY(SCALE_POINTED)
            .setDuration(POINTING_DURATION)
            .setStartDelay(0)
            .start()
    }

    private fun resetScale() {
        animate()
            .scaleX(SCALE_NORMAL)
            .scaleY(SCALE_NORMAL)
            .setDuration(POINTING_DURATION)
            .setStartDelay(0)
            .start()
    }

    /**
     * ALL matches both label and number binding; any other mode lets only the matching bind call
     * through.
     */
    private fun shouldBindText(textSettings: TextSettings): Boolean {
        return settings.textSettings == TextSettings.ALL || settings.textSettings == textSettings
    }

    /**
     * Reads the current width and height, so the target should be sized before this runs; only the
     * first call moves it.
     */
    override fun changePosition(
        position: Position,
        horizontalPadding: Int,
        verticalPadding: Int,
        margin: Pair<Int, Int>
    ) {
        if (positioned) return

        val adjustedHorizontalPadding =
            invertPaddingIfNecessary(
                paddingToInvert = horizontalPadding,
                targetPosition = position.x,
                targetSize = width
            )

        val adjustedVerticalPadding =
            invertPaddingIfNecessary(
                paddingToInvert = verticalPadding,
                targetPosition = position.y,
                targetSize = height
            )

        // Example: width 100, position.x 200, padding 10: 200 - 50 + 10 = 160 exceeds 50, so
        // padding becomes -10 and x = 200 - 50 - 10 + margin.first = 140 + margin.first.
        x = position.x - width / 2f + adjustedHorizontalPadding + margin.first
        y = position.y - height / 2f + adjustedVerticalPadding + margin.second
        positioned = true
    }

    // Flips the padding direction when applying it would push the target past half its size.
    private fun invertPaddingIfNecessary(
        paddingToInvert: Int,
        targetPosition: Float,
        targetSize: Int
    ): Int {
        // Integer halving, so an odd size 101 gives 50. Example with size 100: position 40 and
        // padding 30 give 20, not above 50, so 30 is kept.
        val targetSizeHalf = (targetSize / 2).toFloat()
        val targetPositionWithPadding: Float = targetPosition - targetSizeHalf + paddingToInvert

        if (targetPositionWithPadding > targetSizeHalf) {
            return -paddingToInvert
        }

        return paddingToInvert
    }

    /**
     * Integer division, so sizes below 8 get no margin at all.
     */
    private fun calculateTargetMargin(size: Int) = size / MARGIN_DIVIDER_SIZE

    private fun applyTargetBackgroundMargin(margin: Int) {
        // Requires the root's layout params to be MarginLayoutParams; the cast throws for any
        // other type.
        val marginParams: ViewGroup.MarginLayoutParams =
            binding.root.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.setMargins(margin, margin, margin, margin)
    }

    private fun startCurrentMark() {
        whenShowMarkOnTarget {
            with(binding.currentTargetAnimation) {
                visibility = View.VISIBLE
                playAnimation()
            }
        }
    }

    private fun stopCurrentMark() {
        whenShowMarkOnTarget {
            with(binding.currentTargetAnimation) {
                cancelAnimation()
                visibility = View.GONE
            }
        }
    }

    /**
     * Both the start and the stop of the current mark are skipped when markCurrentTarget is false,
     * so they stay symmetric.
     */
    private fun whenShowMarkOnTarget(action: () -> Unit) {
        if (settings.markCurrentTarget) {
            action()
        }
    }

    companion object {
        /**
         * The pointed scale and its 500 ms duration apply to both growing and shrinking back to
         * SCALE_NORMAL.
         */
        private const val SCALE_POINTED = 1.3f
        private const val SCALE_NORMAL = 1f
        private const val POINTING_DURATION = 500L
        private const val REGULAR_TEXT_FONT_SIZE = 15f
        private const val SPAWN_DELAY = 200L
        private const val SPAWN_SCALE_TIME = 800L

        /**
         * A divider of 8 means the margin adds one eighth of the size on top of it.
         */
        private const val MARGIN_DIVIDER_SIZE = 8
    }
}
