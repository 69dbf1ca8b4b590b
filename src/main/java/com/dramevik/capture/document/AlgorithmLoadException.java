package com.dramevik.capture.document;

public final class AlgorithmLoadException extends CaptureException {

    public AlgorithmLoadException() {
        // Shares code 1003 with ConfigurationLoadException; tell them apart by type, not code.
        super("Can not load any algorithm plugin. Check your dependency configuration", 1003, null);
    }
}
