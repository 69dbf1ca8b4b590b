// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which is not
// served by Maven Central: a finished task, with a result or a failure, that calls the matching
// listeners as they are added.
package com.google.android.gms.tasks;

public final class Task<TResult> {
    private final TResult result;
    private final Exception failure;

    private Task(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception failure) {
        return new Task<>(null, failure);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (failure == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }
}
