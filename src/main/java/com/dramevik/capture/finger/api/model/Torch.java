/*
 * Two torch states, ON or OFF, read and set through TorchController.
 */
package com.dramevik.capture.finger.api.model;

public enum Torch {
    ON,
    OFF
}
