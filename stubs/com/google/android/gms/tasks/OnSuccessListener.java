// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which is not
// served by Maven Central: only the members the capture engine front calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
