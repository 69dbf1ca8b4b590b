/*
 * One method builds a Matrix from view size, camera size, scale type and orientation.
 */
package com.dramevik.capturesdk;

import android.graphics.Matrix;

public interface ImageTransform {
    Matrix createMatrix(int width, int height, int cameraWidth, int cameraHeight, int scaleType, int orientation);
}
