package com.dramevik.capturesdk;

/**
 * The class checks if the optional plugins are present.
 */
public final class PluginChecker {

    /**
     * Checks whether the ATF plugin configuration class is on the class path.
     * @return True if the ATF plugin is present, False otherwise.
     */
    public final boolean isAtfAvailable() {
        boolean atfAvailable;

        try {
            // Lookup by name avoids a compile-time dependency; loading also initializes the class.
            Class.forName("com.dramevik.plugin.atf.ATFConfiguration");
            atfAvailable = true;
        } catch (ClassNotFoundException e) {
            // Only a missing class counts as absent; other linkage errors propagate to the caller.
            atfAvailable = false;
        }

        return atfAvailable;
    }
}
