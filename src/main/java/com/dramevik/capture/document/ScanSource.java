/*
 * Scan sources whose codes 16, 32 and 256 are distinct powers of two.
 */
package com.dramevik.capture.document;

public enum ScanSource {
   BARCODE(32),
   MRZ(16),
   DOC(256);

   private final int code;

   private ScanSource(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
