package morpho.rt.imageconvert;

/**
 * Each constant carries a fixed integer code, numbered from 0 in declaration order.
 */
public enum ColorSpace {
    Y8(0),
    Y16LE(1),
    BGR24(2),
    RGB24(3),
    RGBA32(4),
    NV12(5),
    NV21(6),
    YUV444(7),
    AYUV444(8),
    A8Y8(9);


    private int code;

    private ColorSpace(int code) {
        this.code = code;
    }

    int getInternalOrdinal() {
        return code;
    }

    /** The colour space of a library code, or null for an unknown code. */
    static ColorSpace fromInternalOrdinal(int code) {
        for (ColorSpace colorSpace : values()) {
            if (colorSpace.code == code) {
                return colorSpace;
            }
        }
        return null;
    }
}
