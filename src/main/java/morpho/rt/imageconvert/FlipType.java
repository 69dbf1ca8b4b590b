package morpho.rt.imageconvert;

/**
 * Each constant carries a fixed integer code, 0 to 3 in declaration order.
 */
public enum FlipType {
    /** No flipping. */
    LI_F_NONE(0),
    /** Flip vertically. */
    LI_F_VERTICAL(1),
    /** Flip horizontally. */
    LI_F_HORIZONTAL(2),
    /** Flip vertically and horizontally. */
    LI_F_BOTH(3);

    private int code;
    private FlipType(int code) {
        this.code = code;
    }

    int getInternalOrdinal() {
        return code;
    }
}
