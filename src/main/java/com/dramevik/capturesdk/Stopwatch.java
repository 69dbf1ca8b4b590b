/*
 * Wall-clock timer using System.currentTimeMillis. elapsedMillis is meaningful only after start
 * and then stop, since it subtracts the stored start time from the stored stop time.
 */
package com.dramevik.capturesdk;

public final class Stopwatch {
    public long startTime;
    public long stopTime;
    public boolean running;

    public final void stop() {
        if(this.running) {
            this.stopTime = System.currentTimeMillis();
            this.running = false;
        }
    }

    public final void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
    }

    public final long elapsedMillis() {
        return this.stopTime - this.startTime;
    }
}
