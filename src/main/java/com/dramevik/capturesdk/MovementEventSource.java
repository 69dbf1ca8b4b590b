package com.dramevik.capturesdk;

import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * An interface for classes that can notify about their movement state.
 */
public interface MovementEventSource {

    /**
     * Returns a {@link ReceiveChannel} for listening
     * to the movement states of the source object.
     * @return A receive channel to get {@link MovementType} events.
     */
    ReceiveChannel<MovementType> getMovementChannel();
}
