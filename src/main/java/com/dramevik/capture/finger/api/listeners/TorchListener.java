/*
 * Single callback that gives the listener a TorchController for the torch.
 */
package com.dramevik.capture.finger.api.listeners;

import com.dramevik.capture.finger.api.TorchController;

public interface TorchListener {
    void onTorchControllerProvided(TorchController torchController);
}
