package com.dramevik.biometricsdkuiextensions.ui.scene.pointer;

import com.dramevik.biometricsdkuiextensions.model.common.Position;
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.PointerSettings;

import kotlin.Pair;

/**
 * An interface for actor that is defining behaviour and visualization of the pointer.
 */
public interface PointerView {

    /**
     * Indicates where the center of the pointer should be.
     */
    Position position();

    /**
     * Apply custom pointer settings to actor.
     *
     * @param settings for the pointer
     */
    void applySettings(PointerSettings settings);

    /**
     * Hide pointer.
     */
    void disable();

    /**
     * Make pointer visible.
     */
    void enable();

    /**
     * Checks if pointer view is visible.
     *
     * @return true if it's visible
     */
    boolean enabled();

    /**
     * Set origin point of the pointer.
     *
     * @param position position of the origin point
     */
    void updateOriginPosition(Position position);

    /**
     * Moves the pointer to the new location.
     *
     * @param position new position of the pointer
     * @param margin (x,y) added to the position
     */
    void updatePosition(Position position, int offsetX, int offsetY, Pair<Integer, Integer> margin);

    /**
     * Defines radius of widget
     */
    float radius();

    /**
     * Specify if pointer is over active target.
     */
    void pointerOverActiveTarget();

    /**
     * Specify if pointer left active target.
     */
    void pointerLeftActiveTarget();
}
