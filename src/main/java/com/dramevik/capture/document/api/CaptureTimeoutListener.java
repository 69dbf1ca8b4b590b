/*
 * Single callback that hands the listener a list of DocumentImage objects when a capture timeout
 * is reported.
 */
package com.dramevik.capture.document.api;

import com.dramevik.capture.document.api.model.DocumentImage;

import java.util.List;

public interface CaptureTimeoutListener {

    /**
     * Called when capture timeout occurred.
     */
    void onTimeoutOccurred(List<DocumentImage> images);
}
