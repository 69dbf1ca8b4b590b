/*
 * Value object for two capture timings that Gson reads from JSON under the keys named in the
 * annotations, with value-based equals, hashCode and toString.
 */
package com.dramevik.capture.document;

public final class CaptureOptions2 {
   /**
    * With no setters, these fields change only by reflection, as Gson does; a plain new instance
    * keeps 0 for both.
    */
   @com.google.gson.annotations.SerializedName("sideCaptureTimeout")
   private int sideCaptureTimeout;
   @com.google.gson.annotations.SerializedName("changeSideDelay")
   private int changeSideDelay;

   public final int getChangeSideDelay() {
      return this.changeSideDelay;
   }

   public final int getSideCaptureTimeout() {
      return this.sideCaptureTimeout;
   }

   public String toString() {
      return new StringBuilder("CaptureOptions(sideCaptureTimeout=").append(this.sideCaptureTimeout)
              .append(", changeSideDelay=").append(this.changeSideDelay).append(')').toString();
   }

   /**
    * Combines both fields with the usual multiplier 31, e.g. timeout 5 and delay 2 give 5*31+2 =
    * 157.
    */
   public int hashCode() {
      int result = Integer.hashCode(this.sideCaptureTimeout);
      return result * 31 + Integer.hashCode(this.changeSideDelay);
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CaptureOptions2) {
            CaptureOptions2 options = (CaptureOptions2)other;
            if (this.sideCaptureTimeout == options.sideCaptureTimeout) {
               if (this.changeSideDelay == options.changeSideDelay) {
                  return true;
               }

               return false;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   public CaptureOptions2() {
      super();
   }
}
