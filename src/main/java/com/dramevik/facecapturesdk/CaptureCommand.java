/*
 * Commands for starting and stopping capture, preview and replay, and for forcing a capture or
 * applying a camera action, each read as an integer through getCode.
 */
package com.dramevik.facecapturesdk;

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

    CaptureCommand(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
