/*
 * FrameLayout that inflates its own binding into itself in every constructor and plays a JSON
 * animation supplied as raw bytes. It tells an optional listener when that animation ends. start()
 * is the only entry point, and it loads, hooks up and plays the animation in one call.
 */
package com.dramevik.biometricsdkuiextensions.tutorial

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dramevik.biometricsdkuiextensions.databinding.UiextensionTutorialViewBinding
import com.dramevik.biometricsdkuiextensions.tutorial.listener.TutorialListener

class TutorialView : FrameLayout {

    private lateinit var binding: UiextensionTutorialViewBinding

    constructor(context: Context) : super(context) {
        binding = UiextensionTutorialViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = UiextensionTutorialViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = UiextensionTutorialViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun start(animation: ByteArray, listener: TutorialListener?) {
        binding.animationView.run {
            // The bytes are decoded as UTF-8 text and parsed as animation JSON; the null second
            // argument means no cache key is given.
            setAnimationFromJson(animation.toString(Charsets.UTF_8), null)
            addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Only the end event is forwarded; start, cancel and repeat are ignored, and a
                    // null listener turns the end into a no-op.
                    override fun onAnimationEnd(animation: Animator) {
                        listener?.onAnimationComplete()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                }
            )
            playAnimation()
        }
    }
}
