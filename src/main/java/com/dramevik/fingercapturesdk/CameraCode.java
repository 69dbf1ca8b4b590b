/*
 * Maps four camera settings to integer codes; REPLAY_RTV reuses the value that
 * ParameterKey.REPLAY_RTV holds.
 */
package com.dramevik.fingercapturesdk;

public enum CameraCode {
    CAMERA_SELECTION(197377),
    CAMERA_ACTION(197378),
    CAMERA_4K(197388),
    REPLAY_RTV(196871);

    private final int code;

    CameraCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
