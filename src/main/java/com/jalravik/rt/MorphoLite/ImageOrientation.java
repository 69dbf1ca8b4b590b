package com.jalravik.rt.MorphoLite;

/** Image Orientation Flag */
public enum ImageOrientation {
    /** the angle value is 0° */
    IMAGE_ORIENTATION_0,
    /** the angle value is 90° */
    IMAGE_ORIENTATION_90,
    /** the angle value is 180° */
    IMAGE_ORIENTATION_180,
    /** the angle value is 270° */
    IMAGE_ORIENTATION_270;
    
    /** The internal value corresponding to this enumerated constant */
    private final int value;
    
    /** Holds the next auto-incrementing value
     *
     * <p>Kept in a separate class so that it is initialized before
     * the enum constants are constructed.
     */
    private static class Next {
	static int next = 0;
    }
    
    /**
     * Returns the integer value of this constant.
     *
     * @return the integer value of this constant
     */
    public final int getValue() {
        // Named getValue, and the reverse mapping is toEnum, unlike the value()/valueOf pairs of
        // the other enums.
        return value;
    }


    /**
     * Constructs a new enumerated value with the next
     * auto-incrementing value (starting at 0).
     */
    ImageOrientation() {
	// Values follow declaration order, so 0, 90, 180 and 270 degrees map to 0, 1, 2 and 3.
	this.value = Next.next++;
    }

    /**
     * Constructs a new enumerated value with the
     * specified internal value.
     *
     * @param value the value to be associated with this constant
     */
    ImageOrientation(int value) {
	this.value = value;
	Next.next = value + 1;
    }
    
    /**
     * Returns the enumerated value associated with that integer.
     *
     * @param value the integer value to be mapped
     * @return the enumerated value associated with that integer
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    public static ImageOrientation toEnum(int value) {
        final ImageOrientation[] constants =
            ((ImageOrientation[])
             ((Class)ImageOrientation.class).getEnumConstants());
        // Every constant sits at the index equal to its value, so 0 to 3 hit the fast path. The
        // scan runs only for other input and always ends in the throw.
        if (value < constants.length && value >= 0 && constants[value].value == value) {
	    return constants[value];
        } else {
	    for (final ImageOrientation constant : constants) {
		if (constant.value == value) {
		    return constant;
		}
	    }
	    throw new IllegalArgumentException("No enum " + ImageOrientation.class + " with value " + value);}
    }
}
