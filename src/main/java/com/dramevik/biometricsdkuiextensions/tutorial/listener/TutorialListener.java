package com.dramevik.biometricsdkuiextensions.tutorial.listener;

/**
 * A core tutorial listener
 */
public interface TutorialListener {

    /**
     * Called on animation complete
     */
    void onAnimationComplete();
}
