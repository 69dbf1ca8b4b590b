/*
 * CardView that shows a bitmap clipped to a circle. It inflates its own binding into itself,
 * forces a square measurement and sets the card's corner radius to half the measured width.
 */
package com.dramevik.biometricsdkuiextensions.ui.addons

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.dramevik.biometricsdkuiextensions.databinding.UiextensionOvalImageViewBinding

class OvalImageView : CardView {

    private lateinit var binding: UiextensionOvalImageViewBinding

    constructor(context: Context) : super(context) {
        binding = UiextensionOvalImageViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = UiextensionOvalImageViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = UiextensionOvalImageViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measured as a square, using the width for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        (measuredWidth / 2).toFloat().also { r ->
            binding.rootOvalView.radius = r
        }
        // no need for elevation here
        cardElevation = 0F
    }

    fun setImage(image: Bitmap) {
        // Puts the bitmap on the image view inside the inflated layout, so it is clipped by the
        // round card.
        binding.imageSource.setImageBitmap(image)
    }
}
