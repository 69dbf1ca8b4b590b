/*
 * Biometric modalities the SDK distinguishes: face, finger or unknown.
 */
package com.dramevik.capturesdk;

public enum BiometricType {
    FACE,
    FINGER,
    UNKNOWN
}
