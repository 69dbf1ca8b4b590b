package com.dramevik.capture.document;

public final class NoInternetException extends CaptureException {
   public NoInternetException() {
      // Fixed message, code 2000, and null as the third argument.
      super("User is not connected with internet", 2000, null);
   }
}
