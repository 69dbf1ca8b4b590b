package com.dramevik.facecapturesdk;

public final class EmptyCaptureResult extends CaptureResponse {
    /**
     * Only instance, because the constructor is private, so identity checks work.
     */
    public static final EmptyCaptureResult INSTANCE = new EmptyCaptureResult();

    private EmptyCaptureResult() {
        super(null);
    }
}
