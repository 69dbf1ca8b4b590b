package com.dramevik.biometricsdkuiextensions.utils.verticalposition;

import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Class responsible for getting the current device position
 *
 */
public interface PositionStrategy {

    /**
     * @return [ReceiveChannel] for [DevicePosition]
     */
    ReceiveChannel<DevicePosition> position();
}
