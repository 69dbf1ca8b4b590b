/*
 * Records 2D target points by id in targetPoints, and updateTarget reports whether a call changed
 * what is stored, keeping the last created point in targetPoint. Id 0 is special. When first seen
 * it is stored as current and sets zeroTargetActive. From then on, id 0 is forced to current and
 * every other known id to not current. A later call for id 0 with isCurrent false clears that flag
 * first.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint;

import java.util.HashMap;

/**
 * Helper class, that keeps track of current and target points
 */
public final class TargetPointTracker {

    public int lastTargetId = -1;

    public int lastDisplayId = -1;

    public Cr2dTargetPoint targetPoint;

    public Cr2dCurrentPoint currentPoint;

    public boolean zeroTargetActive = false;

    /**
     * Raw map from boxed Integer id to Cr2dTargetPoint; updateTarget never removes entries.
     */
    public HashMap targetPoints = new HashMap();

    /**
     * Stores the given target point and tells whether it differs from the stored one.
     */
    public final boolean updateTarget(int x, int y, int radius, boolean display, int id, boolean isCurrent) {
        boolean update = false;

        // The flag is cleared before the lookup, so the forcing step below is skipped on this same
        // call.
        if (id == 0 && !isCurrent) {
            zeroTargetActive = false;
        }

        if (!targetPoints.isEmpty() && targetPoints.containsKey(id)) {

            if (zeroTargetActive) {
                if (id == 0) {
                    isCurrent = true;
                } else {
                    isCurrent = false;
                }
            }

            if (targetPoints.containsKey(id) == false) {
                targetPoint = new Cr2dTargetPoint(x, y, radius, display, id, isCurrent);
                targetPoints.put(id, targetPoint);
                update = true;
            } else {
                Cr2dTargetPoint targetPoint = (Cr2dTargetPoint) targetPoints.get(id);
                // All fields match, including the possibly forced isCurrent, so nothing changed.
                // For example, sending (10, 20, 5, true) for id 3 twice returns false on the
                // second call.
                if (targetPoint.getX() == x && targetPoint.getY() == y && targetPoint.getRadius() == radius && targetPoint.shouldDisplay() == display && targetPoint.isCurrent() == isCurrent) {
                    update = false;
                } else {
                    Cr2dTargetPoint targetPoint1 = new Cr2dTargetPoint(x, y, radius, display, id, isCurrent);
                    this.targetPoint = targetPoint1;
                    targetPoints.put(id, targetPoint1);
                    update = true;
                }
            }
        } else {
            // First sighting of an id always returns true and ignores the isCurrent argument. Id 0
            // becomes current; any other id starts as not current. For example, id 0 arrives, then
            // id 2 with isCurrent true is stored as false. Repeating id 2 with isCurrent true is
            // then forced to false, matches the stored point, and returns false.
            if (id != 0) {
                targetPoint = new Cr2dTargetPoint(x, y, radius, display, id, false);
                targetPoints.put(id, targetPoint);
            } else {
                targetPoint = new Cr2dTargetPoint(x, y, radius, display, id, true);
                targetPoints.put(id, targetPoint);
                zeroTargetActive = true;
            }
            update = true;
        }
        return update;
    }
}
