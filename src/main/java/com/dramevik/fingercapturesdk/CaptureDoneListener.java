/*
 * Declares one no-argument registerCallbacks method for implementers to supply.
 */
package com.dramevik.fingercapturesdk;

public interface CaptureDoneListener {
    void registerCallbacks();
}
