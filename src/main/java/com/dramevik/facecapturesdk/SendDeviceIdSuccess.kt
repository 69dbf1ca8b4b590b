package com.dramevik.facecapturesdk

/**
 * Wraps the PrepareLivenessResponse from a successful device id send.
 */
public data class SendDeviceIdSuccess(val result: PrepareLivenessResponse) : DeviceIdResult()
