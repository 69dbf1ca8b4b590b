/*
 * Combines two hashes as (hash2 + hash1) * result, so 1, 2 and 31 give 93.
 */
package com.dramevik.capture.document;

public final class HashCombiner {

    public static int combineHash(int hash1, int hash2, int result) {
        return (((hash2 + Integer.hashCode(hash1))) * result);
    }
}
