/*
 * Lists the four states a preview can be in, from running to destroyed.
 */
package com.dramevik.smartsdk.preview;

public enum PreviewState {
    RUNNING,
    NOT_RUNNING,
    STOPPED,
    DESTROYED
}
