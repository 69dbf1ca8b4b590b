/*
 * Returns a new StringBuilder holding content; a null content appends the text "null".
 */
package com.dramevik.capture.document;

public final class StringBuilderFactory {

    public static StringBuilder createStringBuilder(String content) {
        return new StringBuilder().append(content);
    }
}
