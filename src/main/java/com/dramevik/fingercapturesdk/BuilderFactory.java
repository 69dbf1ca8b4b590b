/*
 * Creates a new StringBuilder that already holds the given message, ready for further appends by
 * the caller.
 */
package com.dramevik.fingercapturesdk;

public final class BuilderFactory {
    public static StringBuilder createBuilder(String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        return builder;
    }
}
