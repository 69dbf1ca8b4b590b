/*
 * Sealed result of sending a device id, extended by SendDeviceIdSuccess and SendDeviceIdFailure.
 */
package com.dramevik.facecapturesdk

public sealed class DeviceIdResult
