/*
 * Immutable value object for preview frame width, height and camera API number, with equality,
 * hashing and text built from those three ints.
 */
package com.dramevik.capturesdk;

/**
 * Class used to hold the current status of the preview.
 */
public final class PreviewStatusHolder {
    /** dimensione orizzontale del frame */
    public final int frameWidth;
    /** dimensione verticale del frame */
    public final int frameHeight;
    /** Api utilizzata per l'accesso alla camera */
    public final int cameraApi;

    public PreviewStatusHolder(int frameWidth, int frameHeight, int cameraApi) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.cameraApi = cameraApi;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreviewStatusHolder)) {
            return false;
        }
        PreviewStatusHolder that = (PreviewStatusHolder) other;
        if (frameWidth != that.frameWidth) {
            return false;
        }
        if (frameHeight != that.frameHeight) {
            return false;
        }
        return cameraApi == that.cameraApi;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so a width of 2 starts the hash at 62;
        // HashUtil.hashCombine then folds in the height.
        int result = Integer.hashCode(this.frameWidth) * 31;
        int combined = HashUtil.hashCombine(frameHeight, result, 31);
        // Equal holders hash alike, because only the three fields compared by equals feed the
        // hash.
        return Integer.hashCode(cameraApi) + combined;
    }

    @Override
    public final String toString() {
        // Prints, for example, PreviewStatusHolder(frameWidth=640, frameHeight=480, cameraAPI=2);
        // the label spells cameraAPI differently from the field.
        return StringBuilderFactory.createBuilder("PreviewStatusHolder(frameWidth=").append(frameWidth)
                .append(", frameHeight=").append(frameHeight)
                .append(", cameraAPI=").append(cameraApi).append(')').toString();
    }
}
