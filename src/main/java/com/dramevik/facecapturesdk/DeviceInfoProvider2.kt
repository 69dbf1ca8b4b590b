/*
 * Builds liveness device parameters whose model is the manufacturer and model joined by one space.
 */
package com.dramevik.facecapturesdk

import android.os.Build

internal class DeviceInfoProvider2 : ConfigProvider {

    override fun getConfig(): LivenessDeviceInfoParameters {
        val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"
        return LivenessDeviceInfoParameters(deviceModel = deviceInfo)
    }

}
