// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the stand-in host runs the old
// architecture (bridge and ReactInstanceManager), so Fabric is off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    private DefaultNewArchitectureEntryPoint() {
    }

    public static boolean getFabricEnabled() {
        return false;
    }
}
