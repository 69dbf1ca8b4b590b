/*
 * Returns (Double.hashCode(value) + accumulator) * multiplier, wrapping on int overflow; e.g. 0.0,
 * 5, 31 gives 155.
 */
package com.dramevik.capture.document;

public final class DoubleHashUtils {
   public static int combineDoubleHash(double value, int accumulator, int multiplier) {
      int hash = Double.hashCode(value);
      hash += accumulator;
      return hash * multiplier;
   }
}
