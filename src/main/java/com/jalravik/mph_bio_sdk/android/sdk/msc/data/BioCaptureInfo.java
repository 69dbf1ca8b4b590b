/*
 * Maps numeric capture feedback codes to named constants for face positioning and device movement,
 * with a lookup from code to constant name.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.util.LinkedHashMap;
import java.util.Map;

public enum BioCaptureInfo {
    FACE_INFO_COME_BACK_FIELD(2),
    FACE_INFO_TURN_LEFT(3),
    FACE_INFO_CENTER_TURN_LEFT(5),
    FACE_INFO_CENTER_TURN_RIGHT(6),
    FACE_INFO_CENTER_ROTATE_DOWN(7),
    FACE_INFO_CENTER_ROTATE_UP(8),
    FACE_INFO_CENTER_TILT_LEFT(9),
    FACE_INFO_CENTER_TILT_RIGHT(10),
    FACE_INFO_CENTER_MOVE_FORWARDS(11),
    FACE_INFO_CENTER_MOVE_BACKWARDS(12),
    FACE_INFO_TOO_FAST(17),
    FACE_CENTER_GOOD(19),
    FACE_INFO_DONT_MOVE(20),
    FACE_INFO_CHALLANGE_2D(21),
    FACE_INFO_STAND_STILL(24),
    FACE_INFO_NOT_MOVING(99998),
    DEVICE_MOVEMENT_ROTATION(99999),
    DEVICE_MOVEMENT_ENDED(100000);

    /**
     * Numeric code for each constant; the codes are not consecutive.
     */
    private final int mscValue;

    BioCaptureInfo(int mscValue) {
        this.mscValue = mscValue;
    }

    /**
     * Filled once by the static block below, after all constants exist; no two constants share a
     * code, so no entry is overwritten.
     */
    private static final Map<Integer, String> int2enum = new LinkedHashMap<Integer,String>();
    static {
        for (BioCaptureInfo item : BioCaptureInfo.values())
            int2enum.put(item.mscValue, item.name());
    }
    /**
     * Returns the constant's name, not the constant, and null for an unlisted code: getEnum(19)
     * gives "FACE_CENTER_GOOD", getEnum(4) gives null.
     */
    static public final String getEnum(int mscValue) {
        return int2enum.get(mscValue);
    }

    public static final Companion Companion =
    new Companion();

    // Holder for the Kotlin companion object
    public static final class Companion {}
}
