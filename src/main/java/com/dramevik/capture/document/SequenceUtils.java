/*
 * decrementChecked returns value - 1 and throws NullPointerException for zero; copyPrefix copies
 * the first count entries of sequence and fails for a count above 7.
 */
package com.dramevik.capture.document;

public final class SequenceUtils {
    public static int decrementChecked(int value) {
        if (value == 0) {
            throw null;
        } else {
            return value - 1;
        }
    }

    public static int[] copyPrefix(int count) {
        int[] result = new int[count];
        System.arraycopy(sequence, 0, result, 0, count);
        return result;
    }

    public static final int[] sequence = new int[]{1, 2, 3, 4, 5, 6, 7};
}
