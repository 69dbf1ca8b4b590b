package com.dramevik.capture.document.api.model;

public final class Success extends Result {
    public static final Success INSTANCE = new Success();
    /**
     * The private constructor keeps INSTANCE the only Success; it passes null to Result.
     */
    private Success() {
        super(null);
    }
}
