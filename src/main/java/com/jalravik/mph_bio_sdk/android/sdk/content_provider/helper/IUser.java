package com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper;

import java.util.UUID;

/**
 * A user of the biometric store.
 */
public interface IUser {
    UUID getUuid();

    String getName();
}
