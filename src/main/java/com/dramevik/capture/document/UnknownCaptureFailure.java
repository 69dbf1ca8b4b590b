package com.dramevik.capture.document;

public final class UnknownCaptureFailure extends CaptureResultBase {
   /**
    * Passes null as the only CaptureResultBase constructor argument.
    */
   public UnknownCaptureFailure() {
      super(null);
   }
}
