/*
 * Names the two camera choices for face capture: front or rear.
 */
package com.dramevik.capture.face.api;

public enum Camera {
    FRONT,
    REAR
}
