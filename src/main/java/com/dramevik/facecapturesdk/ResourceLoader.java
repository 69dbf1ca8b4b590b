/*
 * Loads a named resource and returns its contents as a byte array.
 */
package com.dramevik.facecapturesdk;

public interface ResourceLoader {
    byte[] loadBytes(String resourceName);
}
