package com.jalravik.rt.MorphoLite;

/**
 * Figures of one identification, filled in by the matcher.
 */
public class Stats {
    public long comparisons;
    public long durationMillis;
}
