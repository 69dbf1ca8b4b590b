package com.dramevik.license.android.sdk.license;

/**
 * A feature a licence grants, named as the licence core validates it.
 */
public class Feature {

    private final String name;

    public Feature(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
