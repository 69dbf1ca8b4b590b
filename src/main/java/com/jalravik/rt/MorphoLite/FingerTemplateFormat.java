package com.jalravik.rt.MorphoLite;

/** BioMetric Format definition for fingerprint */
public enum FingerTemplateFormat {
    ANSI_378,
    MINEX_A,
    /** American Association of Motor Vehicle Administrators */
    AAMVA,
    ISO_19794_2,
    ISO_19794_2_NS,
    ISO_19794_2_CS,
    DIN_V66400_CS,
    ILO_FMR,
    GA_774,
    ANSI_378_2009,
    ISO_19794_2_2011,
    /**
     * Constants up to ISO_19794_2_2011 take 0 to 10. CFV jumps to 4096 and the next three continue
     * with 4097 to 4099. BIOSCRYPT resets to 8192, and the constants after it take 8193 to 8195.
     */
    CFV(4096),
    /** PkMat template format */
    PKMAT,
    /** PkCompV2 template format */
    PKCOMPV2,
    /** PkLite template format */
    PKLITE,
    /** Bioscrypt template format */
    BIOSCRYPT(8192),
    /** PkCompV1 template format */
    PKCOMPV1,
    /** PkMat normalized template format */
    PKMAT_NORM,
    /** PkCompV2 normalized template format */
    PKCOMPV2_NORM;
    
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
    public final int value() {
        return value;
    }

    /**
     * Constructs a new enumerated value with the next
     * auto-incrementing value (starting at 0).
     */
    FingerTemplateFormat() {
	this.value = Next.next++;
    }

    /**
     * Constructs a new enumerated value with the
     * specified internal value.
     *
     * @param value the value to be associated with this constant
     */
    FingerTemplateFormat(int value) {
	this.value = value;
	// Resets the counter so constants declared after this one continue from value + 1.
	Next.next = value + 1;
    }
    
    /**
     * Constructs a new enumerated value sharing the internal value
     * of a previous enum constant.
     *
     * @param extantVersion the constant whose value is reused
     */
    FingerTemplateFormat(FingerTemplateFormat extantVersion) {
        value = extantVersion.value;
	Next.next = value + 1;
    }
    
    /**
     * Returns the enumerated value associated with that integer.
     *
     * @param value the integer value to be mapped
     * @return the enumerated value associated with that integer
     */
    @SuppressWarnings({"rawtypes","unchecked"})
    public static FingerTemplateFormat valueOf(int value) {
        final FingerTemplateFormat[] constants =
                ((FingerTemplateFormat[])
                 ((Class)FingerTemplateFormat.class).getEnumConstants());
        // The fast path works where a constant's position equals its value, 0 to 10 here. Other
        // values go through the linear scan. Example: 4097 finds PKMAT by scanning, while 11
        // throws IllegalArgumentException.
        if (value < constants.length && value >= 0 && constants[value].value == value) {
            return constants[value];
        } else {
            for (final FingerTemplateFormat constant : constants) {
                if (constant.value == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException("No enum " + FingerTemplateFormat.class + " with value " + value);
        }
    }
}
