/*
 * Lists camera commands, each tied to a fixed int code that getCode returns; the eight codes are
 * all distinct, so a code names exactly one command.
 */
package com.dramevik.capture.document;

public enum CameraCommand {

    APPLY_CAMERA_ACTION(328449),

    START_CAPTURE(327681),

    START_PREVIEW(328451),

    START_REPLAY(327942),

    STOP_CAPTURE(327682),

    STOP_PREVIEW(328450),

    STOP_REPLAY(327943),

    FORCE_CAPTURE(327687);

    private final int code;

    private CameraCommand(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
