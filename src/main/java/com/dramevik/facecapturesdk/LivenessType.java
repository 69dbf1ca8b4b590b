/*
 * Lists four liveness modes as plain constants with no attached codes, so only name or ordinal
 * identify them.
 */
package com.dramevik.facecapturesdk;

public enum LivenessType {

    LIVENESS_HIGH,

    LIVENESS_ACTIVE,

    LIVENESS_PASSIVE,

    LIVENESS_PASSIVE_VIDEO
}
