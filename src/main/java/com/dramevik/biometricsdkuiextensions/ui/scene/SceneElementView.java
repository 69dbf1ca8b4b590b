package com.dramevik.biometricsdkuiextensions.ui.scene;

import android.view.View;

import com.dramevik.biometricsdkuiextensions.model.common.Position;

import kotlin.Pair;

/**
 * A base interface for elements in scene
 */
public interface SceneElementView {

    /**
     * Returns the Android view that backs this element.
     */
    View acquireView();

    /**
     * Change absolute position on the screen of the [SceneElementView] instance
     *
     * @param position center or top
     * @param offsetX added to x
     * @param offsetY added to y
     * @param margin (x,y) added to the position
     */
    void changePosition(Position position, int offsetX, int offsetY, Pair<Integer, Integer> margin);

    /**
     * The image comes before the colour; both are plain ints, so swapping them still compiles.
     */
    void setAppearance(int imageResId, int solidColor);

    void show();

    /**
     * Height comes before width; swapping them still compiles but changes the result.
     */
    void setSize(int height, int width, float scale);

    void hide();
}
