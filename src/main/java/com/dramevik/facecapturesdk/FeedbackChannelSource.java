/*
 * Exposes a coroutine ReceiveChannel that delivers MovementType values.
 */
package com.dramevik.facecapturesdk;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface FeedbackChannelSource {
    ReceiveChannel<MovementType> getChannel();
}
