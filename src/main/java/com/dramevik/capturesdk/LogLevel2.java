package com.dramevik.capturesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerate for log level can be used : Debug, Info, Warning, Error, Disable
 */
public enum LogLevel2 {

    /*
     * Debug.
     */
    DEBUG(0),
    /*
     * Information.
     */
    INFO(1),
    /*
     * Warning.
     */
    WARNING(2),
    /*
     * Error.
     */
    ERROR(3),
    /*
     * Disable.
     */
    DISABLE(0XFFFFFFFF);
    private static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (LogLevel2 s : LogLevel2.values()) {
            // Enum constants are built before this block runs, so values() is complete here.
            int2enum.put(s.getLevel(), s.name());
        }
    }

    private final int level;

    /**
     * Private constructor binding native values.
     *
     * @param level Log level corresponding value.
     */
    LogLevel2(int level) {
        // DISABLE passes 0XFFFFFFFF, which is -1 as an int, so it is numerically below DEBUG.
        this.level = level;
    }

    /**
     * Gets the level of the enumerate instance.
     *
     * @return Level in integer.
     */
    public int getLevel() {
        return this.level;
    }

}
