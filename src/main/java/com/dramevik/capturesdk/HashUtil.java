package com.dramevik.capturesdk;

// Combination of hash codes
public final class HashUtil {

    public static int ctc(int result, int hashcode, int multiplier) {
        // Integer.hashCode returns result itself; ctc(1, 5, 31) gives 186, and overflow wraps.
        return (Integer.hashCode(result) + hashcode) * multiplier;
    }

}
