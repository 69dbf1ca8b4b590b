/*
 * Inflates the preparation layout once when the view is constructed. applySettings then restyles
 * it: background colour, title and description texts and colours, and the progress bar's tints. It
 * can be called again to change any of them.
 */
package com.dramevik.biometricsdkuiextensions.ui.screen.preparation

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dramevik.biometricsdkuiextensions.databinding.UiextensionPreparationLoaderLayoutBinding

/** The passive-video preparation screen: a title, a description and a spinning progress bar. */
class PreparationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflating with attachToParent set to true adds the layout's views as children of this frame
     * right away.
     */
    private val binding = UiextensionPreparationLoaderLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun applySettings(settings: PreparationScreenSettings) {
        with(binding) {
            preparationRoot.setBackgroundColor(settings.backgroundColor)
            preparationTitle.setText(settings.titleResId)
            preparationTitle.setTextColor(settings.colorTextTitle)
            preparationDescription.setText(settings.descriptionResId)
            preparationDescription.setTextColor(settings.colorTextDescription)
            // ColorStateList.valueOf gives one colour for every view state, so the tint does not
            // change when the bar's state does.
            preparationProgressBar.indeterminateTintList = ColorStateList.valueOf(settings.colorProgressFill)
            preparationProgressBar.progressBackgroundTintList = ColorStateList.valueOf(settings.colorProgressBackground)
        }
    }
}
