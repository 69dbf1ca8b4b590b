// Stand-in for React Native's JavaOnlyMap: a WritableMap over a plain map.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.TreeMap;

public class JavaOnlyMap implements WritableMap {
    private final HashMap<String, Object> entries = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return entries;
    }

    @Override
    public String toString() {
        return new TreeMap<>(entries).toString();
    }
}
