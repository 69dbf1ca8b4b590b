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
     * @param width changed width
     * @param height changed height
     * @param pair (x,y) changed position
     */
    void changePosition(Position position, int width, int height, Pair<Integer, Integer> pair);

    /**
     * Radius comes before color; both are plain ints, so swapping them still compiles.
     */
    void setAppearance(int radius, int color);

    void show();

    /**
     * Height comes before width; swapping dh and dw still compiles but changes the result.
     */
    void setSize(int dh, int dw, float ds);

    void hide();
}
