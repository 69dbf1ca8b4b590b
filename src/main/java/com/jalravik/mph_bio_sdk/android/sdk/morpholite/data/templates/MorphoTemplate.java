/*
 * Holds a template's raw byte buffer and two UUIDs: its own, which is set randomly at
 * construction, and a user one that stays null until it is set. Location and modality are kept by
 * BiometricInfo, and toString renders them as "MODALITY, LOCATION".
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates;

import com.dramevik.capturesdk.StringBuilderFactory;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.BiometricInfo;

import java.util.UUID;

/**
 * Definition of a generic biometric template.
 */
public class MorphoTemplate extends BiometricInfo implements IMorphoTemplate {

    private byte[] buffer;
    private UUID uuid;
    private UUID uuidUser;

    public MorphoTemplate(BiometricLocation biometricLocation, BiometricModality biometricModality, byte[] buffer) {
        super(biometricLocation, biometricModality);

        if (null != buffer) {
            // Cloning means later writes to the caller's array don't reach the template, and a
            // null buffer leaves the field null.
            this.buffer = buffer.clone();
        }

        // Every new instance gets a fresh random UUID, and setUuid can replace it.
        this.uuid = UUID.randomUUID();
    }

    /**
     * Creates a template with unknown location and modality and no buffer.
     */
    public static MorphoTemplate unknown() {
        return new MorphoTemplate(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN, null);
    }

    @Override
    public byte[] getBuffer() {
        // Returns the internal array, not a copy.
        return this.buffer;
    }

    @Override
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public UUID getUuidUser() {
        return this.uuidUser;
    }

    @Override
    @Deprecated
    public void setBuffer(byte[] buffer) {
        // Unlike the constructor, this stores the array as given, without cloning it.
        this.buffer = buffer;
    }

    @Override
    public void setUuid(UUID value) {
        this.uuid = value;
    }

    @Override
    public void setUuidUser(UUID value) {
        this.uuidUser = value;
    }

    @Override
    public String toString() {
        return StringBuilderFactory.createBuilder("")
                .append(getBiometricModality().name()).toString() + ", " + getBiometricLocation().name();
    }
}
