/*
 * Two-state switch value, ENABLE or DISABLE, with no codes attached.
 */
package com.dramevik.capture.document;

public enum ToggleState {
    ENABLE,
    DISABLE
}
