/*
 * Declares start, cancel and destroy, the same three calls as CaptureControl.
 */
package com.dramevik.fingercapturesdk;

public interface FingerControl {
   void start();

   void cancel();

   void destroy();
}
