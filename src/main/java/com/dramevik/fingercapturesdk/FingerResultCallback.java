/*
 * Receives the final list of FingerImage results, or a timeout notification.
 */
package com.dramevik.fingercapturesdk;

import java.util.List;

public interface FingerResultCallback {
    void onResults(List<FingerImage> list);
    void onTimeout();
}
