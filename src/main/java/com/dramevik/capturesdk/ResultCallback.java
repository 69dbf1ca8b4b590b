/*
 * Callback interface reporting start, a successful result, or an exception.
 */
package com.dramevik.capturesdk;

public interface ResultCallback<A> {
    int DEFAULT_CODE = 0;

    void onPreExecute();
    void onSuccess(A result);
    void onError(Exception e);
}
