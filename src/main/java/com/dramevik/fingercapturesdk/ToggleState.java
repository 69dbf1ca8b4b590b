/*
 * Maps DISABLED to 1 and ENABLED to 0, the reverse of their ordinals.
 */
package com.dramevik.fingercapturesdk;

public enum ToggleState {
    DISABLED(1),
    ENABLED(0);

    private final int code;

    ToggleState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
