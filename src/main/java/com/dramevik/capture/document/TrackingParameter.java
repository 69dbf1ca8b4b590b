/*
 * Tracking parameter codes: one for document location plus four numbered X/Y pairs whose codes run
 * consecutively from 212997 to 213004.
 */
package com.dramevik.capture.document;

public enum TrackingParameter {
   DOCUMENT_LOCATION(197892),
   TRACKING_X1(212997),
   TRACKING_Y1(212998),
   TRACKING_X2(212999),
   TRACKING_Y2(213000),
   TRACKING_X3(213001),
   TRACKING_Y3(213002),
   TRACKING_X4(213003),
   TRACKING_Y4(213004);

   private final int code;

   private TrackingParameter(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }
}
