/*
 * Lifecycle contract for a capture engine that callers can start, stop and destroy.
 */
package com.dramevik.capture.document;

public interface CaptureEngine {
   void start();

   void stop();

   void destroy();
}
