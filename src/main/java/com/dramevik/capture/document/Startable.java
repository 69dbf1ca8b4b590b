/*
 * Contract for objects that can be started and stopped.
 */
package com.dramevik.capture.document;

public interface Startable {
   void start();

   void stop();
}
