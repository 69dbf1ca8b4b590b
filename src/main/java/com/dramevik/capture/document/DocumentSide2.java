package com.dramevik.capture.document;

/**
 * This enumeration defines the document sides.
 */
public enum DocumentSide2 {
    /**
     * Only two sides; unlike CardSide, these constants carry no numeric code.
     */
    FRONT,
    BACK
}
