/*
 * Immutable set of four recording settings with value-based equality: two instances are equal
 * exactly when all four ints match, and hashCode agrees with that.
 */
package com.dramevik.capture.document;

public final class RecordingOptions2 {
    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    private final int bitsPerSecond;
    private final int framesPerSecond;
    private final int frameWidth;
    private final int frameHeight;

    public final int getBitsPerSecond() {
        return this.bitsPerSecond;
    }

    public final int getFramesPerSecond() {
        return this.framesPerSecond;
    }

    public final int getFrameWidth() {
        return this.frameWidth;
    }

    public final int getFrameHeight() {
        return this.frameHeight;
    }

    public RecordingOptions2(int bitsPerSecond, int framesPerSecond, int frameWidth, int frameHeight) {
        this.bitsPerSecond = bitsPerSecond;
        this.framesPerSecond = framesPerSecond;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * The output uses the label RecordingOptions without the 2, e.g.
     * RecordingOptions(bitsPerSecond=1, framesPerSecond=2, frameWidth=3, frameHeight=4).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("RecordingOptions(bitsPerSecond=");
        sb.append(this.bitsPerSecond).append(", framesPerSecond=");
        sb.append(this.framesPerSecond).append(", frameWidth=").append(this.frameWidth)
                .append(", frameHeight=").append(this.frameHeight).append(')');
        return sb.toString();
    }

    /**
     * Folds the four fields in declaration order with multiplier 31; e.g. 1, 2, 3, 4 gives 1*31+2
     * = 33, 33*31+3 = 1026, 1026*31+4 = 31810. Overflow wraps silently.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.bitsPerSecond);
        result = result * 31 + Integer.hashCode(this.framesPerSecond);
        result = result * 31 + Integer.hashCode(this.frameWidth);
        result = result * 31 + Integer.hashCode(this.frameHeight);
        return result;
    }

    /**
     * Compares fields in the same order as hashCode and stops at the first difference; any object
     * that is not a RecordingOptions2, including null, is unequal.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RecordingOptions2) {
                RecordingOptions2 other = (RecordingOptions2) o;
                if (this.bitsPerSecond != other.bitsPerSecond) {
                    return false;
                } else if (this.framesPerSecond != other.framesPerSecond) {
                    return false;
                } else if (this.frameWidth != other.frameWidth) {
                    return false;
                } else {
                    return this.frameHeight == other.frameHeight;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
