package com.dramevik.capture.document;

/**
 * This enumeration group defines lookup status values.
 *
 * UNCHECKED Check was not done
 * FOUND One or more elements have been found
 * NOT_FOUND No element has been found
 */
public enum LookupStatus {
    /**
     * UNCHECKED differs from NOT_FOUND: here no lookup was attempted at all.
     */
    UNCHECKED,
    FOUND,
    NOT_FOUND
}
