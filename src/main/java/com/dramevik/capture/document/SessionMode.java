/*
 * Two session modes identified only by name and ordinal.
 */
package com.dramevik.capture.document;

public enum SessionMode {
   LAST_SESSION_ONLY,
   MULTIPLE_SESSIONS;
}
