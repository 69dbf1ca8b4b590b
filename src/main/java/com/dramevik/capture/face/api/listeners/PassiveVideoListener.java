/*
 * Callbacks for passive video capture: preparation start and finish, float progress updates and
 * OvalOverlay changes.
 */
package com.dramevik.capture.face.api.listeners;

import com.dramevik.capture.face.api.remote.model.OvalOverlay;

public interface PassiveVideoListener {
    void onPreparationStarted();

    void onPreparationFinished();

    void progressUpdated(float progress);

    void overlayUpdated(OvalOverlay overlay);
}
