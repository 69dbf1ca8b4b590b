/*
 * Builds and drives the on-screen scene for biometric capture, inflating one layout and exposing
 * its parts through the Scene interface. Settings reach it in two steps: prepareScene applies
 * preview scale, background and join-the-points targets right away, while applySettings queues
 * styling on the main dispatcher and branches on the concrete settings type. Show, hide and update
 * calls then toggle visibility and text on the inflated sublayouts, and many of them also move
 * focus and send an accessibility announcement. The previewRescaled flag and the targets list are
 * shared state, cleared by reset, stop and release.
 */
package com.dramevik.biometricsdkuiextensions.ui.scene.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.constraintlayout.widget.ConstraintLayout

import com.dramevik.biometricsdkuiextensions.R
import com.dramevik.biometricsdkuiextensions.databinding.UiextensionSceneLayoutBinding
import com.dramevik.biometricsdkuiextensions.model.common.Scale2D
import com.dramevik.biometricsdkuiextensions.settings.DeviceVerticalTiltFeedback
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.SceneSettings
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerSettings
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TargetSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.OverlaySettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.OverlayTextSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passive.PassiveSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.passivevideo.PassiveVideoSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.DistanceIndicatorSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.FingerSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.finger.ProgressBarSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.drawing.DrawingArea
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOverlaySettings
import com.dramevik.biometricsdkuiextensions.ui.scene.pointer.PointerView
import com.dramevik.biometricsdkuiextensions.ui.scene.target.Target
import com.dramevik.biometricsdkuiextensions.ui.scene.target.TargetView
import com.dramevik.biometricsdkuiextensions.ui.screen.preparation.PreparationScreenSettings
import com.dramevik.biometricsdkuiextensions.utils.AspectRatio
import com.dramevik.biometricsdkuiextensions.utils.adjustTextToTalkBack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Some methods post their work through uiScope and others change views at once, so a direct call
 * can take effect before an earlier posted one.
 */
internal class SceneView : ConstraintLayout, Scene {

    constructor(context: Context) : super(context)

    /**
     * Kotlin runs the property initializers, including the layout inflation below, before this
     * body, so the border views already exist when attachCustomAttributes uses them.
     */
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        attachCustomAttributes(attr)
    }

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyle: Int
    ) : super(context, attr, defStyle) {
        // The one-argument constructor skips this call, so views built in code keep the borders
        // exactly as the inflated layout defines them.
        attachCustomAttributes(attr, defStyle)
    }

    /**
     * Guards applyPreviewScale so the preview is multiplied by the scale once; reset and release
     * clear it so the next prepareScene scales again.
     */
    private var previewRescaled = false

    /**
     * Inflates into this view with attachToRoot true, so every sublayout below is a child of the
     * scene.
     */
    private var binding = UiextensionSceneLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val sceneBorderLayout = binding.sceneBorderLayout
    private val tappingFeedbackLayout = binding.noTappingFeedbackLayout
    private val deviceVerticalTiltFeedbackLayout = binding.deviceVerticalTiltFeedbackLayout
    private val feedbackLayout = binding.feedbackLayout
    private val faceOverlayLayout = binding.faceOverlayLayout
    private val fingerLayout = binding.fingerLayout
    private val passiveVideoLayout = binding.passiveVideoLayout

    private val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds the starting point followed by the numbered targets, in the order they were added to
     * the challenge frame.
     */
    private var targets = mutableListOf<TargetView>()

    private fun attachCustomAttributes(
        attr: AttributeSet?,
        defStyle: Int = 0
    ) {
        // Attributes are read only for XML inflation; a null set leaves the borders visible.
        attr?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.SceneView,
                defStyle,
                0
            )

            // Borders default to shown when the attribute is absent, so only an explicit false
            // hides the four corner images.
            setSceneBorders(typedArray.getBoolean(R.styleable.SceneView_showBorders, true))

            // The typed array is recycled once the single value is read, as obtainStyledAttributes
            // requires.
            typedArray.recycle()
        }
    }

    override fun applySettings(settings: SceneSettings) {
        // Dispatchers.Main queues this block instead of running it inline, so the styling lands
        // after the current main-thread work finishes.
        uiScope.launch {
            // Tapping feedback is styled for every settings type; the type checks below are
            // independent, so an object that is several of these types gets each matching branch
            // in this order.
            applyFeedbackNoTapping(settings.tappingFeedback)

            if (settings is PassiveSceneSettings) {
                applyOverlaySettings(settings.overlaySettings)
            }
            if (settings is PassiveVideoSceneSettings) {
                applyPreparationSetting(settings.preparationScreenSettings)
                applyFeedbackVerticalTilt(settings.verticalTiltFeedback)
                applyFaceOverlaySettings(settings.faceOverlaySettings)
                // Runs after the face overlay setup so the feedback text sits lower in the passive
                // video layout.
                lowerFeedbacks()
            }
            if (settings is JoinThePointsSceneSettings) {
                applyOverlaySettings(settings.overlaySettings)
            }
            if (settings is FaceSceneSettings) {
                applyFeedbackVerticalTilt(settings.verticalTiltFeedback)
                applyFeedbackSettings(settings.feedbackSettings)
            }
            if (settings is FingerSceneSettings) {
                // Finger visibility is posted again inside its own coroutine, so it runs after
                // this whole block.
                showFingerLayout()
                applyFingerIndicator(settings.distanceFeedbackSettings)
                applyFingerProgressbar(settings.progressBarSettings)
            }
        }
    }

    private fun applyPreparationSetting(settings: PreparationScreenSettings) {
        binding.preparationScreen.applySettings(settings)
    }

    private fun lowerFeedbacks() {
        // setPadding takes pixels, so this is a fixed 90 px top inset that does not scale with
        // screen density.
        val padding = 90
        feedbackLayout.root.setPadding(0, padding, 0, 0)
    }

    /**
     * Runs synchronously, unlike applySettings; a second call adds another set of targets unless
     * stop or release cleared the list first.
     */
    override fun prepareScene(settings: SceneSettings, targetCount: Int) {
        applyPreviewScale(settings.previewScale)
        setBackgroundGradient(settings.backgroundGradient)
        if (settings is JoinThePointsSceneSettings) {
            prepareSceneForJTP(settings, targetCount)
        }
    }

    override fun retrieveCoveringView(): View = binding.fadeLayout.fadeInOutOverlay

    override fun retrieveDrawingView(): DrawingArea = sceneBorderLayout.challengeFrame

    override fun retrieveRootView(): View = this

    /**
     * Returns the live list, so the clearing done by stop and release also empties what a caller
     * already holds.
     */
    override fun retrieveTargetViews(): List<TargetView> = targets

    override fun retrievePointerView(): PointerView = sceneBorderLayout.pointer

    /**
     * Clears only the scale guard; targets stay in place.
     */
    override fun reset() {
        previewRescaled = false
    }

    /**
     * Both views start fully transparent and fade in to alpha 1 over 300 ms.
     */
    override fun showResultIcon(resource: Int, color: Int, onFinish: () -> Unit) {
        binding.apply {
            feedbackResultBackgroundIcon.apply {
                visibility = View.VISIBLE
                background.setTint(color)
            }
            feedbackResultIcon.apply {
                visibility = View.VISIBLE
                setImageResource(resource)
                alpha = 0.0f
            }
            // Set after the icon setup so both views begin their fade from zero together.
            feedbackResultBackgroundIcon.alpha = 0.0f
            // onFinish is attached to the icon's animation only, so it runs once.
            fun runAnimation(view: View, endAction: () -> Unit = {}) = view.animate()
                .alpha(1f)
                .setDuration(300L)
                .withEndAction(endAction)
                .start()

            // Both animations are started one after the other and run side by side.
            runAnimation(feedbackResultIcon, onFinish)
            runAnimation(feedbackResultBackgroundIcon)
        }
    }

    /**
     * GONE frees the space the icons took, so the layout can reflow around them.
     */
    override fun hideResultIcon() {
        binding.feedbackResultIcon.visibility = View.GONE
        binding.feedbackResultBackgroundIcon.visibility = View.GONE
    }

    override fun showPreparationView() {
        binding.preparationScreen.apply {
            visibility = View.VISIBLE
            // Moves focus to the preparation screen so accessibility services announce it.
            requestFocus(this)
        }
    }

    override fun hidePreparationView() {
        binding.preparationScreen.visibility = View.GONE
    }

    override fun showPassiveVideoLayout() {
        passiveVideoLayout.root.visibility = View.VISIBLE
    }

    override fun focusFeedback() {
        requestFocus(feedbackLayout.feedbackText)
    }

    /**
     * The text and its content description are set even when the layout stays hidden; for example
     * a blank string such as "  " hides the layout but is still stored, and focus still moves to
     * the text.
     */
    override fun showFeedback(feedback: String) {
        uiScope.launch {
            feedbackLayout.root.visibility =
                if (feedback.isNotBlank() && /** Hide text when preparationScreen shown*/
                    binding.preparationScreen.visibility != View.VISIBLE
                ) View.VISIBLE else View.GONE
            feedbackLayout.feedbackText.apply {
                text = feedback
                contentDescription = feedback.adjustTextToTalkBack()
            }
            // Focus and the announcement are requested on every call, including hidden feedback.
            focusFeedback()
        }
    }

    override fun hideFeedback() {
        uiScope.launch {
            feedbackLayout.root.visibility = View.GONE
        }
    }

    override fun hideFingerFeedback() {
        uiScope.launch {
            fingerLayout.fingerFeedbackLayout.root.visibility = View.GONE
        }
    }

    override fun showFingerFeedback(feedback: String) {
        uiScope.launch {
            // A blank message hides the finger feedback box, but the text is still replaced and
            // focus still moves to it.
            fingerLayout.fingerFeedbackLayout.apply {
                root.visibility =
                    if (feedback.isNotBlank()) View.VISIBLE else View.GONE
                fingerFeedbackText.text = feedback
                requestFocus(fingerFeedbackText)
            }
        }
    }

    override fun showNoTappingFeedback() {
        // Uses the same binding as tappingFeedbackLayout, which hideNoTappingFeedback sets back to
        // INVISIBLE.
        binding.noTappingFeedbackLayout.root.visibility = View.VISIBLE
        requestFocus(tappingFeedbackLayout.tappingFeedbackTextH1)
    }

    override fun hideNoTappingFeedback() {
        // INVISIBLE keeps the layout's space, unlike GONE, so the views around it do not shift.
        tappingFeedbackLayout.root.visibility = View.INVISIBLE
    }

    override fun showDeviceVerticalTiltFeedback() {
        deviceVerticalTiltFeedbackLayout.root.visibility = View.VISIBLE
        requestFocus(deviceVerticalTiltFeedbackLayout.deviceVerticalPositionFeedbackText)
    }

    override fun hideDeviceVerticalTiltFeedback() {
        // INVISIBLE keeps the layout's space, so hiding the tilt message does not move the views
        // around it.
        deviceVerticalTiltFeedbackLayout.root.visibility = View.INVISIBLE
    }

    /**
     * Called repeatedly as the countdown ticks; the layout is made visible once and only the text
     * changes afterwards.
     */
    override fun showCaptureDelay(time: Long, resource: Int) {
        val delayLayout = binding.captureDelayLayout
        if (delayLayout.root.visibility != View.VISIBLE) {
            delayLayout.root.visibility = View.VISIBLE
        }
        delayLayout.captureDelayText.apply {
            // DateUtils.formatElapsedTime reads time as seconds, so 75 becomes "01:15", which is
            // then inserted into the string resource.
            val s = DateUtils.formatElapsedTime(time)
            text = context.getString(resource, s)
            // Each tick refocuses the text so accessibility services read the new value.
            requestFocus(this)
        }
    }

    override fun hideCaptureDelay() {
        binding.captureDelayLayout.root.visibility = View.GONE
    }

    override fun showOverlay() {
        faceOverlayLayout.overlayLayout.visibility = View.VISIBLE
    }

    override fun hideOverlay() {
        faceOverlayLayout.overlayLayout.visibility = View.GONE
    }

    /**
     * Takes focus first, then sends TYPE_ANNOUNCEMENT so accessibility services speak the view.
     */
    override fun requestFocus(view: View) {
        view.apply {
            requestFocus()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        }
    }

    override fun updateOverlayProgressBar(progress: Float) {
        passiveVideoLayout.passiveVideoFaceOverlay.setProgress(progress)
    }

    /**
     * Resets the passive video face overlay.
     */
    override fun resetOvalOverlay() {
        passiveVideoLayout.passiveVideoFaceOverlay.reset()
    }

    override fun updateOvalOverlay(faceHoleOval: RectF) {
        passiveVideoLayout.passiveVideoFaceOverlay.setFaceHoleOval(faceHoleOval)
    }

    /**
     * Removes the join-the-points targets but keeps the scale guard, unlike release.
     */
    override fun stop() {
        removeTargetViewsAndClearTargetList()
    }

    /**
     * Clears targets and the scale guard, so a later prepareScene rebuilds both.
     */
    override fun release() {
        removeTargetViewsAndClearTargetList()
        previewRescaled = false
    }

    /**
     * Returning true consumes every touch event on the scene, and each event, whether down, move
     * or up, calls the listener; a new call replaces the previous listener.
     */
    override fun setNoTappingListener(listener: () -> Unit) {
        setOnTouchListener { _, _ ->
            listener()
            true
        }
    }

    private fun showFingerLayout() {
        uiScope.launch {
            fingerLayout.root.visibility = VISIBLE
        }
    }

    /**
     * Long.toInt keeps only the low 32 bits, so durations above Int.MAX_VALUE do not map to the
     * same number.
     */
    override fun setFingerProgressBarMax(captureDuration: Long) {
        uiScope.launch {
            fingerLayout.fingerProgressLayout.fingerCaptureProgress.apply {
                max = captureDuration.toInt()
            }
        }
    }

    override fun updateFingerProgressBar(progress: Int) {
        uiScope.launch {
            fingerLayout.fingerProgressLayout.fingerCaptureProgress.apply {
                this.progress = progress
            }
        }
    }

    override fun hideFingerProgressBar() {
        uiScope.launch {
            fingerLayout.fingerProgressLayout.root.visibility = View.GONE
        }
    }

    /**
     * Runs directly on the caller's thread, unlike the other finger updates, which are posted
     * through uiScope.
     */
    override fun setDistanceChange(distance: Float) {
        fingerLayout.fingerIndicator.currentCaptureDistance(distance)
    }

    private fun applyFaceOverlaySettings(settings: FaceOverlaySettings) {
        passiveVideoLayout.passiveVideoFaceOverlay.applySettings(settings)
    }

    private fun applyPointerSettings(settings: PointerSettings) {
        retrievePointerView().applySettings(settings)
    }

    /**
     * Visibility follows the show flag; a null distanceRange leaves whatever range the indicator
     * already had.
     */
    private fun applyFingerIndicator(feedbact: DistanceIndicatorSettings) {
        val fingerIndicator = fingerLayout.fingerIndicator
        fingerIndicator.visibility = if (feedbact.show) {
            View.VISIBLE
        } else {
            View.GONE
        }

        feedbact.distanceRange?.let { fingerIndicator.applyDistanceRange(it) }
    }

    private fun applyFingerProgressbar(feedback: ProgressBarSettings) {
        fingerLayout.fingerProgressLayout.let { layout ->
            layout.root.visibility = if (feedback.show) View.VISIBLE else View.GONE
            // The scanning label is set from a string resource even when the progress layout is
            // hidden.
            layout.fingerProgressScanningTextView.setText(feedback.labelRes)
        }
    }

    /**
     * Sets the image and margins first, then the text.
     */
    private fun applyOverlaySettings(settings: OverlaySettings) {
        applyOverlayImageSettings(settings)
        applyOverlayTextSettings(settings.textSettings)
    }

    private fun applyOverlayTextSettings(settings: OverlayTextSettings) {
        faceOverlayLayout.overlayText.apply {
            // getDimension converts the resource to pixels, and COMPLEX_UNIT_PX keeps setTextSize
            // from scaling that value a second time.
            val textSizeDim = resources.getDimension(settings.textSize)
            text = settings.text
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDim)
            setTextColor(settings.textColor)
        }
    }

    private fun applyOverlayImageSettings(settings: OverlaySettings) {
        faceOverlayLayout.overlayImage.setImageResource(settings.imageRes)
        // Dimensions come back as pixel floats and are truncated, so 24.7 px becomes 24.
        val pxHMargin = resources.getDimension(settings.marginHorizontal).toInt()
        val pxVMargin = resources.getDimension(settings.marginVertical).toInt()

        val params = faceOverlayLayout.root.layoutParams as ConstraintLayout.LayoutParams
        // The horizontal margin goes to left and right and the vertical margin to top and bottom,
        // changing the existing params object in place.
        params.setMargins(pxHMargin, pxVMargin, pxHMargin, pxVMargin)
    }

    private fun applyFeedbackNoTapping(feedback: TappingFeedback) {
        with(tappingFeedbackLayout) {
            tappingFeedbackBackground.setBackgroundColor(feedback.colorBackground)
            tappingFeedbackImage.setColorFilter(feedback.colorImage)
            tappingFeedbackTextH1.apply {
                setTextColor(feedback.colorTextH1)
                setText(feedback.textH1ResId)
            }
            tappingFeedbackText.apply {
                setTextColor(feedback.colorText)
                setText(feedback.textResId)
            }
        }
    }

    private fun applyFeedbackVerticalTilt(feedback: DeviceVerticalTiltFeedback) {
        with(deviceVerticalTiltFeedbackLayout) {
            deviceVerticalPositionFeedbackBackground.setBackgroundColor(feedback.colorBackground)
            deviceVerticalPositionFeedbackImage.setColorFilter(feedback.colorImage)
            deviceVerticalPositionFeedbackText.apply {
                setTextColor(feedback.colorText)
                setText(feedback.textResId)
            }
        }
    }

    private fun applyFeedbackSettings(settings: FeedbackSettings) {
        // The background colour and alpha come from the nested feedbackBackground, while the text
        // colour is read from the top level of the settings.
        feedbackLayout.feedbackBackground.setBackgroundColor(settings.feedbackBackground.colorBackground)
        feedbackLayout.feedbackBackground.alpha = settings.feedbackBackground.alpha
        feedbackLayout.feedbackText.setTextColor(settings.colorText)
    }

    private fun applyPreviewScale(scale: Scale2D) {
        binding.previewSurface.apply {
            // The new size comes from the current measured size, so width 1080 with scale.x 1.5
            // becomes 1620; before layout, width and height are 0, which gives 0.
            whenPreviewIsUnscaled {
                val newWidth = (width * scale.x).toInt()
                val newHeight = (height * scale.y).toInt()
                this.layoutParams = this.layoutParams.apply {
                    width = newWidth
                    height = newHeight
                }
                // Set inside the guarded block, so repeated prepareScene calls do not multiply the
                // size again.
                previewRescaled = true
            }
        }
    }

    private fun whenPreviewIsUnscaled(action: () -> Unit) {
        if (!previewRescaled) {
            action()
        }
    }

    private fun setBackgroundGradient(gradient: Gradient) {
        // Builds a top-to-bottom gradient with the start value first and the end value second.
        setBackgroundDrawable(
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(gradient.resourceIdColorStart, gradient.resourceIdColorEnd)
            )
        )
    }

    /**
     * The pointer is styled before the targets are added, and setTargetCount then brings it above
     * them.
     */
    private fun prepareSceneForJTP(settings: JoinThePointsSceneSettings, targetCount: Int) {
        val pointerSettings = settings.pointerSettings
        val targetSettings = settings.targetSettings
        val resultSettings = settings.resultSettings
        applyPointerSettings(pointerSettings)
        setTargetCount(targetCount, targetSettings, resultSettings)
    }

    /**
     * The starting point is added to the challenge frame and becomes the first entry of the
     * targets list.
     */
    private fun addStartingPoint(settings: TargetSettings) {
        val target = makeStartingPoint(settings)
        sceneBorderLayout.challengeFrame.addView(target)
        targets.add(target)
    }

    private fun makeStartingPoint(settings: TargetSettings): Target =
        Target(context).apply {
            passSettings(settings)
            setTextColor(settings.textColor)
            // Carries the start label instead of a number, unlike addTargetView.
            bindText(resources.getString(R.string.start_label))
        }

    override fun setTargetCount(
        number: Int,
        targetSettings: TargetSettings,
        resultSettings: ResultSettings
    ) {
        // With number 3 the list becomes start, 1, 2, 3, which is four entries; with number 0 only
        // the starting point is added.
        addStartingPoint(targetSettings)

        for (i in 0 until number) {
            val targetView = addTargetView(i)
            targetView.passResultSettings(resultSettings)
            targetView.passSettings(targetSettings)
            targetView.setTextColor(targetSettings.textColor)
        }
        // Later-added targets would otherwise draw over the pointer, so it is raised to the top of
        // its parent.
        sceneBorderLayout.pointer.bringToFront()
    }

    private fun addTargetView(number: Int): Target {
        val targetView = Target(context)
        // Labels start at 1, so index 0 shows 1.
        targetView.bindNumber(number + 1)
        sceneBorderLayout.challengeFrame.addView(targetView)
        targets.add(targetView)
        return targetView
    }

    private fun removeTargetViewsAndClearTargetList() {
        // Each target's view is removed from the challenge frame before the list is cleared, so no
        // removed target stays in the list.
        targets.map(TargetView::view).forEach(sceneBorderLayout.challengeFrame::removeView)
        targets.clear()
    }

    private fun hideViews(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }

    /**
     * Only a false value acts; showing the borders is left to the layout's own visibility.
     */
    private fun setSceneBorders(show: Boolean) {
        if (!show) {
            hideViews(
                sceneBorderLayout.imgBorderLB,
                sceneBorderLayout.imgBorderLT,
                sceneBorderLayout.imgBorderRB,
                sceneBorderLayout.imgBorderRT,
            )
        }
    }

    /**
     * Returns width then height of the challenge frame in pixels; both are 0 until it has been
     * laid out.
     */
    override fun getSceneSize(): Pair<Int, Int> {
        val challengeFrame = sceneBorderLayout.challengeFrame
        return challengeFrame.width to challengeFrame.height
    }

    /**
     * Passes the preview surface's current pixel size and whether the device is in landscape to
     * AspectRatio, which returns the result pair.
     */
    override fun getSurfaceSize(): Pair<Float, Float> {
        val surface = binding.previewSurface
        return AspectRatio.INSTANCE.calculateAspectRatioSurfaceView(
            surface.width.toFloat(),
            surface.height.toFloat(),
            context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
    }
}
