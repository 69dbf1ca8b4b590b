/*
 * Single-method interface that asks an implementer to register its callbacks.
 */
package com.dramevik.facecapturesdk;

public interface Stoppable {
    void registerCallbacks();
}
