/*
 * Two-valued state telling whether initialization has happened, with no codes.
 */
package com.dramevik.capture.document;

public enum InitializationState {
   INITIALIZED,
   NOT_INITIALIZED
}
