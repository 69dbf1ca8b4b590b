/*
 * Helper that returns a new StringBuilder already holding the given text.
 */
package com.dramevik.facecapturesdk;

public final class StringBuilders {
    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
