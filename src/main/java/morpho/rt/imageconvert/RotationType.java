package morpho.rt.imageconvert;

/**
 * Codes start at 0 with LI_R_AUTO, so LI_R_NONE is 1, not 0.
 */
public enum RotationType {
    /** Automatic rotation. */
    LI_R_AUTO(0),
    /** No rotation. */
    LI_R_NONE(1),
    /** Rotation by 90 degrees clockwise. */
    LI_R_CW_90(2),
    /** Rotation by 180 degrees clockwise. */
    LI_R_CW_180(3),
    /** Rotation by 270 degrees clockwise. */
    LI_R_CW_270(4);

    private int code;
    private RotationType(int code) {
        this.code = code;
    }

    int getInternalOrdinal() {
        return code;
    }
}
