package com.dramevik.capture.document;

/**
 * This enumeration group defines all document types available.
 *
 * UNKNOWN
 * ID_CARD
 * RESIDENT_CARD
 * PASSPORT
 * DRIVING_LICENSE
 * IDQR
 */
public enum DocumentType2 {
    /**
     * UNKNOWN is declared first, so it has ordinal 0.
     */
    UNKNOWN,
    ID_CARD,
    RESIDENT_CARD,
    PASSPORT,
    DRIVING_LICENSE,
    IDQR
}
