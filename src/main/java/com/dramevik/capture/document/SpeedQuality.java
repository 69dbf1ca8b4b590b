/*
 * Speed versus quality trade-off; codes rise from 1 for HIGH_SPEED_LOW_QUALITY to 3 for
 * LOW_SPEED_HIGH_QUALITY.
 */
package com.dramevik.capture.document;

public enum SpeedQuality {
   LOW_SPEED_HIGH_QUALITY(3),
   MEDIUM_SPEED_MEDIUM_QUALITY(2),
   HIGH_SPEED_LOW_QUALITY(1);

   private final int code;

   private SpeedQuality(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
