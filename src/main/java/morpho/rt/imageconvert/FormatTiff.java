package morpho.rt.imageconvert;

/**
 * Each compression choice carries a fixed integer code, 0 to 3 in declaration order.
 */
public enum FormatTiff {
    /** No compression. */
    NONE(0),
    /** ZLIB compression. */
    ZLIB(1),
    /** Fax group 4 compression. */
    FAX_G4(2),
    /** LZW compression. */
    LZW(3);

    private int code;
    private FormatTiff(int code) {
        this.code = code;
    }

    int getInternalOrdinal() {
        return code;
    }
}
