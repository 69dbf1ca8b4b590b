/*
 * Contract for objects whose capture can be started and stopped.
 */
package com.dramevik.capturesdk;

public interface CaptureLifecycle
{
    void start();
    void stop();
}
