/*
 * Two result statuses, each serialized by Gson under its own constant name.
 */
package com.dramevik.fingercapturesdk;

public enum ResultStatus {
    @com.google.gson.annotations.SerializedName("SUCCESS")
    SUCCESS,

    @com.google.gson.annotations.SerializedName("FAILURE")
    FAILURE
}
