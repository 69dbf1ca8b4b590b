/*
 * A single feedback kind carrying a fixed int code returned by getCode.
 */
package com.dramevik.capture.document;

public enum FeedbackKind {
   FEEDBACK(213018);

   private final int code;

   private FeedbackKind(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
