/*
 * Document formats without codes; UNKNOWN comes first, with ordinal 0.
 */
package com.dramevik.capture.document;

public enum DocumentFormat {
   UNKNOWN,
   ID1,
   ID2,
   ID3;

}
