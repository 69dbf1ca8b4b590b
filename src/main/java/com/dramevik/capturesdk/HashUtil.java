package com.dramevik.capturesdk;

// Combination of hash codes
public final class HashUtil {

    public static int hashCombine(int value, int hash, int multiplier) {
        // hashCombine(1, 5, 31) gives 186, and overflow wraps.
        return (value + hash) * multiplier;
    }

}
