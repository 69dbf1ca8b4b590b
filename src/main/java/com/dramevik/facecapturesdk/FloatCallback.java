/*
 * Single-method callback that receives one float value per call.
 */
package com.dramevik.facecapturesdk;

public interface FloatCallback {
    void onValue(float value);
}
