/*
 * Network kinds that Gson writes and reads as "Wi-Fi", "Cellular" and "Ethernet".
 */
package com.dramevik.facecapturesdk;

import com.google.gson.annotations.SerializedName;

public enum NetworkType {
    @SerializedName("Wi-Fi") WIFI,
    @SerializedName("Cellular") CELLULAR,
    @SerializedName("Ethernet") ETHERNET;
}
