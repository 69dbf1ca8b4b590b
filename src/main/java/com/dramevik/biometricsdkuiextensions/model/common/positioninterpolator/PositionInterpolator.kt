package com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator

import android.os.Handler
import android.os.Looper
import com.dramevik.biometricsdkuiextensions.model.common.Position

/**
 * Smooths the pointer: positions come in at the engine's rate, and while started a frame tick on
 * the main thread moves the output a fixed fraction of the way towards the last input.
 */
class PositionInterpolator : Interpolator {

    private val handler = Handler(Looper.getMainLooper())
    private var target: Position? = null
    private var current: Position? = null
    private var callback: ((Position) -> Unit)? = null
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            step()
            if (running) handler.postDelayed(this, FRAME_MS)
        }
    }

    override fun input(position: Position) {
        target = position
    }

    override fun output(callback: (Position) -> Unit) {
        this.callback = callback
    }

    override fun start() {
        if (!running) {
            running = true
            handler.postDelayed(tick, FRAME_MS)
        }
    }

    override fun stop() {
        running = false
        handler.removeCallbacks(tick)
        target = null
        current = null
    }

    internal fun step() {
        val to = target ?: return
        val from = current ?: to
        val next = Position(from.x + (to.x - from.x) * FACTOR, from.y + (to.y - from.y) * FACTOR)
        current = next
        callback?.invoke(next)
    }

    companion object {
        private const val FRAME_MS = 16L
        private const val FACTOR = 0.3f
    }
}
