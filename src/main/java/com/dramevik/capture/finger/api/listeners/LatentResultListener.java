/*
 * Reports either a LatentSuccess or an Error; Error is written fully qualified so it is not read
 * as java.lang.Error.
 */
package com.dramevik.capture.finger.api.listeners;

import com.dramevik.capture.finger.api.model.LatentSuccess;

public interface LatentResultListener {
    void onSuccess(LatentSuccess result);

    void onError(com.dramevik.capture.finger.api.model.Error error);
}
