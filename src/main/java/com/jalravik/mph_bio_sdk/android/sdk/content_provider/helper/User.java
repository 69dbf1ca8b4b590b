/*
 * Mutable IUser whose UUID and name start null and are filled in through its setters after
 * construction.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper;

import java.util.UUID;

public class User implements IUser {
    private UUID uuid;
    private String name;

    @Override
    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
