/*
 * Maps eight capture, preview, replay and camera-action commands to integer codes. Declaration
 * order does not follow numeric order, so only getCode gives the value.
 */
package com.dramevik.fingercapturesdk;

public enum CaptureCommand {
    APPLY_CAMERA_ACTION(328449),
    START_CAPTURE(327681),
    START_PREVIEW(328451),
    START_REPLAY(327942),
    STOP_CAPTURE(327682),
    STOP_PREVIEW(328450),
    STOP_REPLAY(327943),
    FORCE_CAPTURE(327687);

    private final int code;

    CaptureCommand(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
