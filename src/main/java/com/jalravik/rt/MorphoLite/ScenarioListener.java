package com.jalravik.rt.MorphoLite;

/**
 * Receives the scenario records of a MorphoLite instance.
 */
public interface ScenarioListener {
    void record(byte[] message);
}
