package com.dramevik.fingercapturesdk;

/**
 * No code is attached. Each annotation value equals its constant's name.
 */
public enum ResultStatus {
    @cb.c_2("SUCCESS")
    SUCCESS,

    @cb.c_2("FAILURE")
    FAILURE
}
