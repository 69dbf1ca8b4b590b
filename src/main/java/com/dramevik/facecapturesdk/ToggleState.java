/*
 * On/off switch with integer codes, ON 1 and OFF 0.
 */
package com.dramevik.facecapturesdk;

public enum ToggleState {
    ON(1),
    OFF(0);

    private final int code;

    ToggleState(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
