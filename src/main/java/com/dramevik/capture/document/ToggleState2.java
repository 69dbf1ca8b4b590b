/*
 * Toggle whose codes are inverted against OnOffState: DISABLED is 1 and ENABLED is 0.
 */
package com.dramevik.capture.document;

public enum ToggleState2 {
   DISABLED(1),
   ENABLED(0);

   private final int code;

   private ToggleState2(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
