package com.dramevik.facecapturesdk;

import morpho.urt.msc.models.RTBuffer;

/**
 * Exposes a name, a ToggleState and an array of RTBuffer.
 */
public interface FrameSource {
    String getName();

    ToggleState getState();

    RTBuffer[] getBuffers();
}
