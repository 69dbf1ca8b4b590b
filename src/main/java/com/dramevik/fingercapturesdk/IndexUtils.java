/*
 * Helpers for one-based indexes: previousIndex maps 1 to 0 and rejects 0.
 */
package com.dramevik.fingercapturesdk;

public final class IndexUtils {

    public static final int[] DEFAULT_INDEXES = new int[]{1, 2, 3, 4, 5};

    public static int previousIndex(int index) {
        // 0 stands for null
        if (index == 0) {
            throw new NullPointerException();
        }

        return index - 1;
    }

    /**
     * Copies a prefix of DEFAULT_INDEXES, so 3 gives {1, 2, 3}; a count above 5 throws.
     */
    public static int[] getDefaultIndexes(int count) {
        int[] indexes = new int[count];
        System.arraycopy(DEFAULT_INDEXES, 0, indexes, 0, count);
        return indexes;
    }
}
