/*
 * Turns an encoded string into raw bytes through its one decode method.
 */
package com.dramevik.capturesdk;

public interface ResourceReader {
    byte[] decode(String encoded);
}
