package com.dramevik.capture.document;

/**
 * Extensions for time conversion.
 */
public final class TimeUnits {
  public static final long secondsToMillis(int seconds) {
    // Widening to long before multiplying avoids int overflow, e.g. 3 gives 3000.
    return seconds * 1000L;
  }
}
