// Part of the React Native stand-in's JS side: the promise handed to a @ReactMethod, which keeps
// what the module settles it with.
package com.facebook.react.bridge;

public class RecordedPromise implements Promise {
    private boolean settled;
    private Object value;
    private String rejection;

    @Override
    public void resolve(Object value) {
        settled = true;
        this.value = value;
    }

    @Override
    public void reject(String code, String message) {
        settled = true;
        rejection = code + ": " + message;
    }

    public boolean isSettled() {
        return settled;
    }

    public Object getValue() {
        return value;
    }

    public String getRejection() {
        return rejection;
    }

    @Override
    public String toString() {
        return !settled ? "pending" : rejection != null ? "rejected " + rejection : "resolved " + value;
    }
}
