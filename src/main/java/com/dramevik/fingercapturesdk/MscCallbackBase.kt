/*
 * Engine callback base that records the FingerEvent it handles, so a registrar can key it by that
 * event's code.
 */
package com.dramevik.fingercapturesdk

import morpho.urt.msc.models.MSCCallback

abstract class MscCallbackBase(
    private val type: FingerEvent,
) : MSCCallback {
    fun getType(): FingerEvent = type
}
