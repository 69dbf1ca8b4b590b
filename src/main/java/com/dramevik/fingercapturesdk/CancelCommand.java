/*
 * Holds a single cancel constant whose value 21200 is read through getValue.
 */
package com.dramevik.fingercapturesdk;

public enum CancelCommand {
    CANCEL(21200);

    private final int value;

    CancelCommand(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
