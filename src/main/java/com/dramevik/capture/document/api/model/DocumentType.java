/*
 * Document categories: specific identity document kinds plus the UNKNOWN and OTHER values.
 */
package com.dramevik.capture.document.api.model;

public enum DocumentType {
    UNKNOWN,
    OTHER,
    ID,
    PASSPORT,
    VISA,
    GREEN_CARD,
    MALAYSIAN_PASSPORT_IMM13P,
    DRIVING_LICENSE,
    IDQR
}
