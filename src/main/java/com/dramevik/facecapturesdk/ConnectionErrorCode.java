/*
 * Maps three connection failures to fixed integer codes 12000 to 12002, read through getValue.
 */
package com.dramevik.facecapturesdk;

public enum ConnectionErrorCode {
    NO_INTERNET_CONNECTION(12000),

    CANNOT_CONNECT_TO_THE_SERVER(12001),

    INTERNAL_ERROR(12002);

    private final int value;

    ConnectionErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
