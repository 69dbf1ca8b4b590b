package com.jalravik.rt.MorphoLite;

/**
 * A face located in an image: its eyes and the detection score.
 */
public class FaceDetection {
    public final EyesPosition eyes;
    public final float score;

    public FaceDetection(EyesPosition eyes, float score) {
        this.eyes = eyes;
        this.score = score;
    }
}
