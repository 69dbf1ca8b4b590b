/*
 * Two processing modes, each carrying a distinct int code returned by getCode.
 */
package com.dramevik.capture.document;

public enum ProcessingMode {
   TRACK(65538),
   CODE(65537);

   private final int code;

   private ProcessingMode(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
