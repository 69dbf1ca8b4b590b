/*
 * Holds a shared Instances singleton and exposes AsyncRunner.INSTANCE as a static handler.
 */
package com.dramevik.capturesdk;

public final class Instances {
    public static final Instances INSTANCE = new Instances();
    public static final AsyncRunner handler = AsyncRunner.INSTANCE;
}
