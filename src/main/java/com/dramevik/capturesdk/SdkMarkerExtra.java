/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.dramevik.capturesdk;

public interface SdkMarkerExtra {
}
