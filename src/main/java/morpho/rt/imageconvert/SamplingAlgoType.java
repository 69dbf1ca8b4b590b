package morpho.rt.imageconvert;

/**
 * Each algorithm carries a fixed integer code, from 0 for none up to 4.
 */
public enum SamplingAlgoType {
    /** No sampling. */
    LI_SAT_NONE(0),
    /** Nearest neighbor algorithm. */
    LI_SAT_NEAREST(1),
    /** Bilinear algorithm. */
    LI_SAT_BILINEAR(2),
    /** Bicubic algorithm. */
    LI_SAT_CUBIC(3),
    /** Super sampling algorithm. */
    LI_SAT_SUPER_SAMPLING(4);

    private int code;
    private SamplingAlgoType(int code) {
        this.code = code;
    }

    int getInternalOrdinal() {
        return code;
    }
}
