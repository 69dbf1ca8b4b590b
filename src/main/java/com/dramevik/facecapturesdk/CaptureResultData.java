/*
 * Gson-mapped holder for one timeout value read from the JSON field "timeout".
 */
package com.dramevik.facecapturesdk;

import com.google.gson.annotations.SerializedName;

public final class CaptureResultData {
    @SerializedName("timeout")
    private long timeout;

    public final long getTimeout() {
        return this.timeout;
    }

    /**
     * Two instances are equal exactly when their timeouts match, and hashCode uses the same field
     * so the two stay consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CaptureResultData)) {
            return false;
        } else {
            CaptureResultData data =  (CaptureResultData) other;
            return this.timeout == data.timeout;
        }
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timeout);
    }

    @Override
    public final String toString() {
        // For a timeout of 5000 this yields "Capture(timeout=5000)".
        return StringBuilders.startBuilder("Capture(timeout=").append(this.timeout).append(')').toString();
    }
}
