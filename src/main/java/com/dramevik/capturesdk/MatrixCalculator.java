/*
 * Builds the Matrix that scales a camera frame to fill a width by height view while keeping the
 * frame's aspect ratio, centred on the view. Scale type 1 picks the frame orientation from the
 * orientation code alone; any other scale type uses the swapped camera size, picks ratios by view
 * shape and applies RotateMatrixAction for orientations 1 and 3.
 */
package com.dramevik.capturesdk;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class MatrixCalculator implements ImageTransform {

    /**
     * FILL maps the view onto the camera-sized rectangle, then one uniform postScale by the larger
     * ratio leaves one axis at scale 1 and stretches the other by at least 1. The camera sizes
     * divide, so they must be nonzero.
     */
    @Override
    public final Matrix createMatrix(int width, int height, int cameraWidth, int cameraHeight, int scaleType, int orientation) {
        Matrix matrix;
        RectF textureRectF;
        RectF viewRectF;
        float maxScaleX;
        float maxScaleY;
        float scaleX;
        float scaleY;
        float viewHeight;
        float viewWidth;
        float centerX;
        float centerY;
        float textureWidth;
        float textureHeight;
        if (scaleType == 1) {
            matrix = new Matrix();
            textureRectF = new RectF(0.0F, 0.0F, (float)width, (float)height);
            centerX = textureRectF.centerX();
            centerY = textureRectF.centerY();
            // Orientations 0 and 2 swap the camera dimensions
            if(2 == orientation ||  0 == orientation){
                viewRectF = this.createRect((float)cameraHeight, (float)cameraWidth);
            }
            else{
                viewRectF = this.createRect((float)cameraWidth, (float)cameraHeight);
            }
            textureWidth = textureRectF.width();
            textureHeight = textureRectF.height();
            viewWidth = viewRectF.width();
            viewHeight = viewRectF.height();
            scaleX = textureWidth / viewWidth;
            scaleY = textureHeight / viewHeight;
            // Centring the camera rectangle on the view keeps the view centre a fixed point, so
            // setRectToRect adds no shift and the overflow splits evenly.
            viewRectF.offset(centerX - viewRectF.centerX(), centerY - viewRectF.centerY());
            // Example with view 1080x1920, camera 1920x1080, orientation 1: FILL gives x about
            // 1.778 and y 0.5625, and postScale by 1.778 ends at x about 3.16, y 1.0.
            matrix.setRectToRect(textureRectF, viewRectF, Matrix.ScaleToFit.FILL);
            maxScaleX = Math.max(scaleX, scaleY);
            maxScaleY = Math.max(scaleX, scaleY);
            matrix.postScale(maxScaleX, maxScaleY, centerX, centerY);
            return matrix;
        } else {
            matrix = new Matrix();
            textureRectF = new RectF(0.0F, 0.0F, (float)width, (float)height);
            centerX = textureRectF.centerX();
            centerY = textureRectF.centerY();
            viewRectF = this.createRect((float)cameraHeight, (float)cameraWidth);
            textureWidth = textureRectF.width();
            textureHeight = textureRectF.height();
            viewWidth = viewRectF.width();
            viewHeight = viewRectF.height();
            Scale scale = null;
            // For camera 1920x1080 the rectangle is 1080x1920: a 1080x1920 view gives ratios
            // 1080/1080 and 1920/1920, and a 1920x1080 view gives 1920/1920 and 1080/1080.
            if(textureWidth < textureHeight) {
                scale = new Scale(textureWidth / viewWidth, textureHeight / viewHeight);
            }
            else{
                scale = new Scale(textureWidth / viewHeight, textureHeight / viewWidth);
            }


            viewRectF.offset(centerX - viewRectF.centerX(), centerY - viewRectF.centerY());
            matrix.setRectToRect(textureRectF, viewRectF, Matrix.ScaleToFit.FILL);
            maxScaleX = Math.max(scale.getX(), scale.getY());
            maxScaleY = Math.max(scale.getX(), scale.getY());
            matrix.postScale(maxScaleX, maxScaleY, centerX, centerY);
            // invoke runs only for orientations 1 and 3; other codes return the matrix without it.
            RotateMatrixAction rotateMatrixAction = new RotateMatrixAction(matrix, orientation, centerX, centerY);
            // Orientations 1 and 3 need an extra rotation
            if(orientation == 1){
                rotateMatrixAction.invoke();
            }
            else if(orientation == 3){
                rotateMatrixAction.invoke();
            }
            return matrix;
        }
    }


    public final RectF createRect(float width, float height) {
        return new RectF(0.0F, 0.0F, width, height);
    }
}
