/*
 * Receives the width, height, rotation and a format value of a preview frame.
 */
package com.dramevik.facecapturesdk;

public interface PreviewCallback {
    void onPreviewFrame(int w, int h, int rotation, int formatIncluded);
}
