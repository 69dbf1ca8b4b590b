package com.dramevik.capture.finger.api;

import com.dramevik.capture.finger.api.model.Torch;

/**
 * Sets and reads the torch state as ON or OFF.
 */
public interface TorchController {

    /**
     * Sets torch status
     */
    void setTorch(Torch torch);

    /**
     * Obtains torch status
     */
    Torch getTorch();
}
