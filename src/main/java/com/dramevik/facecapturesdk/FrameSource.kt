/*
 * Exposes a name, a toggle state and an array of engine buffers.
 */
package com.dramevik.facecapturesdk

import morpho.urt.msc.models.RTBuffer

interface FrameSource {
    val name: String

    val state: ToggleState

    val buffers: Array<RTBuffer>
}
