/*
 * Lists face soft-biometric kinds, each with an internal number. A static lookup map turns a
 * number back into its constant.
 */
package com.jalravik.rt.MorphoLite;

public enum FaceSoftBio {
    /** The mask SoftBiometery */
    SOFTBIO_MASK(0);

    FaceSoftBio(int ordinal) {
        this.mInternalOrdinal = ordinal;
    }

    /** Map to find enum using the value */
    private static final java.util.Map<Integer, com.jalravik.rt.MorphoLite.FaceSoftBio> mMap = new java.util.HashMap<Integer, com.jalravik.rt.MorphoLite.FaceSoftBio>();

    /**
     * Returns null for a number that no constant uses; for example, 1 gives null, since only 0 is
     * mapped.
     */
    static FaceSoftBio fromInternalOrdinal(int value) {
        return mMap.get(value);
    }

    static {
        // Runs after the constants and the map exist, so values() is complete. If two constants
        // shared a number, the later one would replace the earlier.
        for (com.jalravik.rt.MorphoLite.FaceSoftBio mEnum : com.jalravik.rt.MorphoLite.FaceSoftBio.values()) {
                mMap.put(mEnum.getInternalOrdinal(), mEnum);
        }
    }

    int getInternalOrdinal() {
            return mInternalOrdinal;
    }

    /**
     * Hidden internal ordinal
     */
    private final int mInternalOrdinal;
}
