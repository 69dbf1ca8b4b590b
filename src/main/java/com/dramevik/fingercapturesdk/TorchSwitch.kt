/*
 * Stores the current torch state and, while callbacks are set, runs the on or off callback for
 * each new state. Swapping or clearing the callbacks leaves the stored state unchanged.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.TorchController
import com.dramevik.capture.finger.api.model.Torch

class TorchSwitch : TorchController {
    companion object {
        private val DEFAULT_TORCH = Torch.ON
    }

    private var onTorchOnCallback: (() -> Unit)? = null
    private var onTorchOffCallback: (() -> Unit)? = null

    /**
     * Starts ON. Until callbacks are set, setTorch only changes the stored value.
     */
    private var torch: Torch = DEFAULT_TORCH

    override fun getTorch(): Torch = torch

    /**
     * The value is stored before the callback runs, so after setTorch(OFF) the off callback runs
     * and getTorch returns OFF. Any other Torch value is stored without a callback.
     */
    override fun setTorch(torch: Torch) {
        this.torch = torch
        when (torch) {
            Torch.ON -> onTorchOnCallback
            Torch.OFF -> onTorchOffCallback
            else -> null
        }?.invoke()
    }

    fun setCallbacks(
        onTorchON: () -> Unit,
        onTorchOff: () -> Unit,
    ) {
        onTorchOnCallback = onTorchON
        onTorchOffCallback = onTorchOff
    }

    /**
     * After clearing, setTorch only stores the value.
     */
    fun clearCallbacks() {
        onTorchOnCallback = null
        onTorchOffCallback = null
    }
}
