/*
 * Holds one mutable static string, shared process-wide and null until assigned.
 */
package com.dramevik.capturesdk;

public final class SdkStrings {
    public static String value;
}
