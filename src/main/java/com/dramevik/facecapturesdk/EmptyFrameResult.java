package com.dramevik.facecapturesdk;

public final class EmptyFrameResult extends CaptureResult2 {
    /**
     * Only instance, so callers can compare by identity.
     */
    public static final EmptyFrameResult INSTANCE = new EmptyFrameResult();

    private EmptyFrameResult() {
        super(null);
    }
}
