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

    /** Sizes the element to [dw] x [dh] scene units, [ds] pixels a unit. */
    override fun setSize(dh: Int, dw: Int, ds: Float) {
        val params = layoutParams ?: LayoutParams(0, 0)
        params.width = (dw * ds).toInt()
        params.height = (dh * ds).toInt()
        layoutParams = params
    }

    override fun changePosition(position: Position, width: Int, height: Int, pair: Pair<Int, Int>) {
        x = position.x - this.width / 2f + width + pair.first
        y = position.y - this.height / 2f + height + pair.second
    }

    abstract override fun setAppearance(radius: Int, color: Int)
}
