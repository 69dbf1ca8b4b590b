/*
 * Contract for objects that report whether they are valid.
 */
package com.dramevik.capture.document;

public interface Validatable {
   boolean isValid();
}
