package com.dramevik.capture.document;

/**
 * Classification of ID Cards
 */
public enum IdModel {
    /**
     * Same names and order as IdModelCode, so ordinals match its codes.
     */
    ID,
    ID1,
    ID2,
    ID3;
}
