/*
 * Returns (value.hashCode() + accumulator) * multiplier with int wraparound; a null value throws
 * NullPointerException.
 */
package com.dramevik.capture.document;

public final class HashUtils {
   public static int combineStringHash(String value, int accumulator, int multiplier) {
      int hash = value.hashCode();
      hash += accumulator;
      return hash * multiplier;
   }
}
