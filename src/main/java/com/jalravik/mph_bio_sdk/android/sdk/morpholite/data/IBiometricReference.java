package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import java.util.UUID;

/**
 * The templates of one known user.
 */
public interface IBiometricReference extends IBiometricCandidate {
    UUID getUserUUID();
}
