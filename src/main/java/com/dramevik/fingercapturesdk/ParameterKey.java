/*
 * Maps three parameter keys to codes; REPLAY_RTV shares 196871 with CameraCode.REPLAY_RTV.
 */
package com.dramevik.fingercapturesdk;

public enum ParameterKey {
    NUMBER_OF_FINGERS(204817),
    TIMEOUT(196609),
    REPLAY_RTV(196871);

    private final int code;

    ParameterKey(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
