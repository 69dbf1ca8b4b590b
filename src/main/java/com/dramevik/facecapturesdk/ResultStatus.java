/*
 * Success or failure status, mapped by Gson to the strings SUCCESS and FAILURE.
 */
package com.dramevik.facecapturesdk;

import com.google.gson.annotations.SerializedName;

public enum ResultStatus {
    @SerializedName("SUCCESS") SUCCESS,
    @SerializedName("FAILURE") FAILURE;
}
