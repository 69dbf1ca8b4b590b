package com.dramevik.biometricsdkuiextensions.ui.scene.target;

import android.view.View;

import com.dramevik.biometricsdkuiextensions.model.common.Position;
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings;
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TargetSettings;

import kotlin.Pair;

/**
 * An interface for actor that is defining behaviour and visualization of the target.
 */
public interface TargetView {

    /**
     * Every call here except view(), position() and radius() returns a TargetView so calls can be
     * chained, e.g. setSizeAndShow(size, scale).setActive().bindNumber(1). The size is an int here,
     * while radius() reports a float.
     */
    TargetView setSizeAndShow(int size, float scale);

    /**
     * Set Starting point size
     */
    TargetView setStartingPointSizeAndShow(float scale);
    /**
     * Moves the target to the new location.
     *
     * @param position of position
     * @param margin (x,y) added to the position
     */
    TargetView updatePosition(Position position, int offsetX, int offsetY, Pair<Integer, Integer> margin);

    /**
     * Spawns target.
     */
    TargetView spawn(int index);

    /**
     * Specify if target is active.
     *
     */
    TargetView setActive();

    /**
     * Specify if target is starting point.
     */
    TargetView setStartingPoint();

    /**
     * Apply custom settings to actor.
     *
     * @param settings for the target
     */
    TargetView passSettings(TargetSettings settings);

    /**
     * Apply custom result settings to actor.
     *
     * @param resultSettings for the target
     */
    TargetView passResultSettings(ResultSettings resultSettings);

    /**
     * Specify if target is captured.
     */
    TargetView setCaptured();

    /**
     * Specify if target is pointed.
     */
    TargetView pointed();

    /**
     * Specify if target is not pointed.
     */
    TargetView notPointed();

    /**
     * Sets target text.
     *
     * @param text to set
     */
    TargetView bindText(String text);

    /**
     * Sets target number.
     *
     * @param number to set
     */
    TargetView bindNumber(int number);

    /**
     * Sets target text color
     *
     * @param color text color
     */
    TargetView setTextColor(int color);

    /**
     * Updates target stability progress.
     *
     * @param progress new value of stability
     */
    TargetView updateStability(int progress);

    /**
     * Indicates where the center of the target should be.
     */
    Position position();

    /**
     * Target capture failure icon
     */
    TargetView captureFailureIcon();

    /**
     * Target capture success icon
     */
    TargetView captureSuccessIcon();

    /**
     * Exposes the Android view backing this target; unlike most methods here it does not return
     * TargetView, so it ends a call chain.
     */
    View view();

    /**
     * Defines radius of widget
     */
    float radius();
}
