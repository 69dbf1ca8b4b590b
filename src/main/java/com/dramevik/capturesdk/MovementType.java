package com.dramevik.capturesdk;

/**
 * An enum describing the movement state of the source object.
 */
public enum MovementType {
    /**
     * Only two states: rotating, or not moving at all.
     */
    ROTATION,
    NOT_MOVING
}
