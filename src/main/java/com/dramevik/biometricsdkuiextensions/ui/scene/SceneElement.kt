package com.dramevik.biometricsdkuiextensions.ui.scene

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dramevik.biometricsdkuiextensions.model.common.Position

/** A view placed on the scene (a target or the pointer), positioned by its centre. */
abstract class SceneElement : FrameLayout, SceneElementView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun acquireView(): View = this

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = INVISIBLE
    }

    /** Sizes the element to [width] x [height] scene units, [scale] pixels a unit. */
    override fun setSize(height: Int, width: Int, scale: Float) {
        val params = layoutParams ?: LayoutParams(0, 0)
        params.width = (width * scale).toInt()
        params.height = (height * scale).toInt()
        layoutParams = params
    }

    override fun changePosition(position: Position, offsetX: Int, offsetY: Int, margin: Pair<Int, Int>) {
        x = position.x - width / 2f + offsetX + margin.first
        y = position.y - height / 2f + offsetY + margin.second
    }

    abstract override fun setAppearance(imageResId: Int, solidColor: Int)
}
