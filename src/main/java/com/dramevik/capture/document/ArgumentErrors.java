/*
 * Hands out one shared IllegalArgumentException built when the class loads, so its stack trace
 * never points at the caller.
 */
package com.dramevik.capture.document;

public final class ArgumentErrors {
   private static final IllegalArgumentException negativeVariableException = new IllegalArgumentException("Variable can not be less than zero");

   public static final IllegalArgumentException getNegativeVariableException() {
      return negativeVariableException;
   }
}
