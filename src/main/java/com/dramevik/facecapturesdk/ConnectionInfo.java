/*
 * Reports whether the device is connected and which NetworkType it uses.
 */
package com.dramevik.facecapturesdk;

public interface ConnectionInfo {
    boolean isConnected();

    NetworkType getNetworkType();
}
