/*
 * Measures wall-clock milliseconds between start and stop.
 */
package com.dramevik.facecapturesdk;

public final class ElapsedTimer {
    private long startTime;
    private long endTime;
    private boolean running;

    public final void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
    }

    public final void stop() {
        if (this.running) {
            this.endTime = System.currentTimeMillis();
            this.running = false;
        }
    }

    /**
     * Reads only the stored endpoints, so a valid span needs start followed by stop. A stop made
     * while not running leaves endTime unchanged.
     */
    public final long getElapsedMillis() {
        return this.endTime - this.startTime;
    }
}
