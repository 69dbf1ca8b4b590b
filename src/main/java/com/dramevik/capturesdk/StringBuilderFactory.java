/*
 * Returns a new StringBuilder that already contains the given initial string.
 */
package com.dramevik.capturesdk;

public final class StringBuilderFactory {
    public static StringBuilder createBuilder(String initialString) {
        return new StringBuilder().append(initialString);
    }
}
