/*
 * Names capture settings, each paired with a fixed int code that getCode returns; the sixteen
 * codes are all distinct, so a code identifies exactly one parameter.
 */
package com.dramevik.capture.document;

public enum CaptureParameter {
   OCR(213014),
   RECTIFICATION(213013),
   QUALITY_LEVEL(196612),
   MIN_DPI(213023),
   SHOOT_STILL(213026),
   CAMERA_SELECTION(197377),
   CAMERA_ACTION(197378),
   TIMEOUT(196609),
   REPLAY_RTV(196871),
   DOCUMENT_FORMAT(213033),
   FEATURE_ESF(213036),
   FEATURE_MRZ(213034),
   FEATURE_PDF417(213035),
   FEATURE_QRCODE(213039),
   UHD(197388),
   IMPROVED_BARCODE_VALIDATION(197910);

   private final int code;

   private CaptureParameter(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
