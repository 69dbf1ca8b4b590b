package com.dramevik.capturesdk;

public final class ArrayUtils {

    public static final int[] defaultSequence = {1, 2, 3, 4, 5};

    // Converts a 1-based value to its 0-based index; 0 is not a valid value.
    public static int zeroBased(int number) {
        if (number == 0)
            throw new NullPointerException();
        return number - 1;
    }

    /**
     * Returns the first length entries, for example 3 gives {1, 2, 3}. A length above 5 or below 0
     * throws.
     */
    public static int[] copyPrefix(int length) {
        int[] dest = new int[length];
        System.arraycopy(defaultSequence, 0, dest, 0, length);
        return dest;
    }
}
