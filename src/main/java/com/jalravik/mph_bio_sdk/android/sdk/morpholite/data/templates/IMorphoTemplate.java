package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;

import java.util.UUID;

/**
 * Definition of a generic biometric template.
 */
public interface IMorphoTemplate extends IBiometricInfo {

    byte[] getBuffer();

    /**
     * Template's own unique identifier
     * <p>
     * can be matched with its associated User with {@link #getUuidUser()}
     */
    UUID getUuid();

    /**
     * SmartSdk User identifier
     */
    UUID getUuidUser();

    /**
     * MorphoTemplate stores the given array directly, while its constructor stores a copy.
     */
    @Deprecated
    void setBuffer(byte[] buffer);

    void setUuid(UUID value);

    /**
     * Links the template to its user; getUuid remains the template's own identifier.
     */
    void setUuidUser(UUID value);

}
