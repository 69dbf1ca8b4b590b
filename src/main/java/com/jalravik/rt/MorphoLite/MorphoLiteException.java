package com.jalravik.rt.MorphoLite;

/**
 * Raised when the native library reports an error.
 */
public class MorphoLiteException extends Exception {
    public MorphoLiteException(String message) {
        super(message);
    }

    public MorphoLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
