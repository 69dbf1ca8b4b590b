/*
 * Two movement kinds delivered as feedback: rotation and not moving.
 */
package com.dramevik.facecapturesdk;

public enum MovementType {
    ROTATION,
    NOT_MOVING;
}
