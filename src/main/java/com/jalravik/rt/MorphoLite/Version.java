/*
 * Parses a dotted version text into three ints and prints them back in the same form.
 */
package com.jalravik.rt.MorphoLite;

/**
 * Version of the native library, read from its "major.minor.patch" text.
 */
public class Version {
    private final int major;
    private final int minor;
    private final int patch;

    Version(String version) {
        String[] parts = version.split("\\.");
        major = Integer.parseInt(parts[0]);
        minor = Integer.parseInt(parts[1]);
        patch = Integer.parseInt(parts[2]);
    }

    public int getMajor() { return major; }

    public int getMinor() { return minor; }

    public int getPatch() { return patch; }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
