/*
 * Internal success result that holds the PrepareLivenessResponse from a device id send.
 */
package com.dramevik.facecapturesdk

internal data class SendDeviceIdSuccess(val result: PrepareLivenessResponse) : DeviceIdResult()
