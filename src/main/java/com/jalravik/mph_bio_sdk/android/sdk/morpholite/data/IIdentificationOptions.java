/*
 * Declares no members, so it only gives identify's options a type.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

public interface IIdentificationOptions {
}
