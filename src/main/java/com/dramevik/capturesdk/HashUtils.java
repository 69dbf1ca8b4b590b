/*
 * Adds a string's hashCode to a running hash, then multiplies; a null value throws.
 */
package com.dramevik.capturesdk;

public final class HashUtils {
    public static int hashCombine(String value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }
}
