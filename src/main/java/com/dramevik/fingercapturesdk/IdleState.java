/*
 * Single shared CaptureResult2 instance, built by passing null to the superclass constructor.
 */
package com.dramevik.fingercapturesdk;

public final class IdleState extends CaptureResult2 {
    public static final IdleState INSTANCE;

    private IdleState() {
        super(null);
    }

    static {
        IdleState instance = new IdleState();
        INSTANCE = instance;
    }
}
