package com.dramevik.capturesdk;

/**
 * Enumerate defining Quality Issue.
 */
public enum QualityIssue {
    /**
     * Image too blurry
     */
    BLUR(0x0001),

    /**
     * Image too close
     */
    TOO_CLOSE(0x0002),

    /**
     * Image too far
     */
    TOO_FAR(0x0004),

    /**
     * Image lack of light
     */
    LOW_LIGHTNING(0x0008),

    /**
     * Image not straight
     */
    NOT_STRAIGHT(0x0010),

    /**
     * Image bad framing not centered
     */
    BAD_FRAMING(0x0020),

    /**
     * Image has reflections
     */
    REFLECTIONS(0x0040),

    /**
     * Consistency issue
     */
    CONSISTENCY(0x0080),

    /**
     * MrzNotRead issue
     */
    MRZ_NOT_READ(0x0100),

    /**
     * PDF417NotRead issue
     */
    PDF417_NOT_READ(0x0200),

    /**
     * ESFNotRead issue
     */
    ESF_NOT_READ(0x0400);

    /**
     * Each issue is a distinct single bit, 0x0001 to 0x0400, so issues can share one int mask;
     * BLUR with TOO_FAR gives 0x0005.
     */
    private final int mscValue;

    /**
     * Private constructor binding native values.
     * @param mscValue Native MSC value..
     */
    private QualityIssue(int mscValue) {
        this.mscValue = mscValue;
    }

    public static final QualityIssueCompanion Companion = new QualityIssueCompanion();

    /**
     * Static accessor for the native value; a null receiver throws NullPointerException.
     */
    public static final int mscValueOf(QualityIssue receiver) {
        return receiver.mscValue;
    }

    public static final class QualityIssueCompanion {
    }
}
