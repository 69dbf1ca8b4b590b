/*
 * Session lifecycle states: not initialized, started, completed or canceled.
 */
package com.dramevik.facecapturesdk;

public enum SessionState {
    NOT_INITIALIZED,
    STARTED,
    COMPLETED,
    CANCELED;
}
