/*
 * Supplies the LivenessDeviceInfoParameters configuration through one getter.
 */
package com.dramevik.facecapturesdk;

public interface ConfigProvider {
    LivenessDeviceInfoParameters getConfig();
}
