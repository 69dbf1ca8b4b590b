/*
 * Torch on/off with codes ON = 2 and OFF = 3, returned by getCode.
 */
package com.dramevik.capture.document;

public enum TorchState {
   ON(2),
   OFF(3);

   private final int code;

   private TorchState(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
