/*
 * Single callback invoked when the face is reported as not moving.
 */
package com.dramevik.capturesdk;

public interface ActionListener {
    public void onFaceNotMoving();
}
