/*
 * Declares capture controls: start and stop, switching between front and back pages, moving to
 * FHD, and setters for the page configuration and a timeout.
 */
package com.dramevik.capture.document;

public interface CaptureController {
    public void migrateToFhd();
    public void stopCapture();
    public void switchToBackPage();
    public void switchToFrontPage();
    public void startCapture();
    /**
     * Stores the DocumentCaptureConfiguration whose pages the capture uses.
     */
    public void setConfiguration(final DocumentCaptureConfiguration documentCaptureConfiguration);
    void setTimeout(final long duration);
}
