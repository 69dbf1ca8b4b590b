/*
 * Three feature modes, each with int code 0, 1 or 2 returned by getCode.
 */
package com.dramevik.capture.document;

public enum FeatureMode {
   DISABLED(0),
   ENABLED(1),
   MANDATORY(2);

   private final int code;

   private FeatureMode(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
