package com.dramevik.capture.document;

public final class DefaultResult extends ProcessResult {
    public DefaultResult() {
        // The only constructor passes null, so this argument is always null.
        super(null);
    }
}
