/*
 * Converts radians to degrees in double precision, then narrows the result to float.
 */
package com.dramevik.capturesdk;

public final class MathUtils {
    public static final float toDegrees(float radians) {
        return (float)Math.toDegrees(radians);
    }
}
